/*
 * An AppCompatActivity with one addition, showSnackbar. It shows a short message as a Snackbar on
 * the window's content view, or as a Toast on this activity when findViewById returns null for
 * that view.
 */
package com.allebex.niftydocument.base;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base activity
 */
public class BaseActivity extends AppCompatActivity {

    public void showSnackbar(@NonNull String msg) {
        final View view = findViewById(android.R.id.content);
        if (view != null)
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        else
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
