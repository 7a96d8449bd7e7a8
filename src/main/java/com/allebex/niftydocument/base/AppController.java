/*
 * Application subclass that, when the process starts, keeps itself in a static field for
 * getInstance, loads the Roboto-Light font through FontUtils and turns on Volley debug logging.
 */
package com.allebex.niftydocument.base;

import android.app.Application;

import com.android.volley.VolleyLog;
import com.allebex.niftydocument.utils.FontUtils;

/**
 * Application class
 */
public class AppController extends Application {

    private static final String TAG = "AppController";
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FontUtils.loadFont(getApplicationContext(), "Roboto-Light.ttf");
        VolleyLog.DEBUG = true;
    }

    public static AppController getInstance() {
        return instance;
    }
}
