package com.allebex.niftydocument.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts picture files by their extension.
 */
public class ImageFileFilter implements FileFilter {
    private static final String[] EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    public ImageFileFilter(File file) {
        // made for one file; accept() judges the file it is given
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        for (String extension : EXTENSIONS) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
