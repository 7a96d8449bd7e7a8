/*
 * Shows one stored picture. createIntent builds a bare launch intent, and onCreate passes the Uri
 * from SharedPreferencesManager.loadPictureUri straight to the ImageView. The picture shown is
 * therefore whatever was last saved there; the intent carries nothing.
 */
package com.allebex.niftydocument.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.SharedPreferencesManager;

/**
 * Shows the picture whose Uri SharedPreferencesManager.savePictureUri saved.
 */
public class RxActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, RxActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rx);
        ImageView imgPicture = findViewById(R.id.img_rx_picture);
        imgPicture.setImageURI(SharedPreferencesManager.loadPictureUri(this));
    }
}
