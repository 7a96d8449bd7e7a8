package com.allebex.niftydocument.utils;

import android.content.Context;
import android.os.Environment;

import com.allebex.niftydocument.models.FileInfoModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class FileController {

    /**
     * DCIM/NiftyApp, where the history keeps the copies that it opens.
     */
    public static File getAppFolder() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "NiftyApp");
    }

    /**
     * Copies each listed file that exists at its path into DCIM/NiftyApp under its file name,
     * where no copy is yet, so that the history finds it there.
     */
    public static void generalDecodeAllFile(Context context, List<FileInfoModel> fileList) {
        File folder = getAppFolder();
        folder.mkdirs();
        for (FileInfoModel model : fileList) {
            File file = new File(model.getFilePath());
            File copy = new File(folder, model.getFileName());
            if (file.exists() && !copy.exists()) {
                try {
                    Files.copy(file.toPath(), copy.toPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
