package com.allebex.niftydocument.models;

/**
 * A saved picture or PDF, as SharedPreferencesManager.saveFileList stores it (Gson JSON)
 */
public class FileInfoModel {
    private String fileTitle;
    private String fileName;
    private String filePath;
    private String fileDate;

    public String getFileTitle() {
        return fileTitle;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileDate() {
        return fileDate;
    }
}
