/*
 * Reports the Uri of a saved file on success, or an error.
 */
package com.allebex.niftydocument.callbacks;

import android.net.Uri;

/**
 * Saved File callback
 */
public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
