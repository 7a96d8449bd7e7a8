package com.allebex.niftydocument.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allebex.niftydocument.SharedPreferencesManager;
import com.allebex.niftydocument.callbacks.OnClick;
import com.allebex.niftydocument.models.FileInfoModel;

import java.util.List;

public class Utils {
    /**
     * Intent extra that carries the absolute path of the PDF to show.
     */
    public static final String PDF_PATH = "pdf_path";

    /**
     * The list saved by SharedPreferencesManager.saveFileList, or null when none was saved.
     */
    public static List<FileInfoModel> getFileList(Context context) {
        try {
            return new Gson().fromJson(SharedPreferencesManager.loadFileList(context),
                    new TypeToken<List<FileInfoModel>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Alert with icon, title and message; its button calls onClick. A cancelButton that is not
     * null labels a second button that only dismisses.
     */
    public static void MessageBox(Context context, String button, String title, String message, int icon,
                                  String cancelButton, final OnClick onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick.onClick(((AlertDialog) dialog).getButton(which));
                    }
                });
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        builder.show();
    }
}
