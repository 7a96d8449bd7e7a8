/*
 * Reports a cropped Bitmap on success, or an error through Callback.
 */
package com.allebex.niftydocument.callbacks;

import android.graphics.Bitmap;

/**
 * Bitmap cropped callback
 */
public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
