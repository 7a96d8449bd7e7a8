/*
 * Wires the main screen's buttons. onCreate sets this activity as the one click listener for four
 * buttons, and onClick picks the action by the clicked view's id. Three buttons start History, How
 * it works or About us on top of this screen. The fourth hands sign-out to
 * SharedPreferencesManager and then closes this screen.
 */
package com.allebex.niftydocument.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.SharedPreferencesManager;

/**
 * The screen after sign-in: opens History, How it works and About us, and signs out.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All four buttons share the single onClick below, so that method has to tell them apart
        // by view id.
        findViewById(R.id.btn_main_history).setOnClickListener(this);
        findViewById(R.id.btn_main_how_it_works).setOnClickListener(this);
        findViewById(R.id.btn_main_about_us).setOnClickListener(this);
        findViewById(R.id.btn_main_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Resource ids work as case labels here only because they are compile-time constants in
        // this module's R class.
        switch (view.getId()) {
            case R.id.btn_main_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.btn_main_how_it_works:
                startActivity(new Intent(this, HowItWorksActivity.class));
                break;
            case R.id.btn_main_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_main_logout:
                // logout opens the sign-in screen
                SharedPreferencesManager.getInstance(this).logout(this);
                // finish takes the signed-out main screen off the back stack, so Back from sign-in
                // cannot return to it.
                finish();
                break;
        }
    }
}
