/*
 * Shows the static how-it-works layout; beyond inflating it on creation the activity does nothing.
 */
package com.allebex.niftydocument.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allebex.niftydocument.R;

public class HowItWorksActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        Init();
    }

    void Init() {

    }
}
