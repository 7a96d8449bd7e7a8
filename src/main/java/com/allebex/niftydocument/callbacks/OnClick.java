/*
 * Single-view click listener; the fragments pass empty ones to Utils.MessageBox.
 */
package com.allebex.niftydocument.callbacks;

import android.view.View;

/**
 * Click callback
 */
public interface OnClick {
    void onClick(View v);
}
