/*
 * Keeps user session data and app settings in Android SharedPreferences behind a lazily created
 * singleton. Sign-in flag, user name, email and API key share one preference file. The last
 * directory, saved user name, picture URI, token and file list each live in their own file, named
 * after their key. Readers return null, 0, an empty string or an empty Uri when nothing was saved.
 * Logout wipes only the shared session file, then opens LoginActivity. Writes use apply(), so the
 * in-memory value changes at once and the disk write is queued.
 */
package com.allebex.niftydocument;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.allebex.niftydocument.activities.LoginActivity;
import com.allebex.niftydocument.models.FileInfoModel;
import com.allebex.niftydocument.models.UsersLogin;
import com.allebex.niftydocument.models.UsersRegister;

import java.util.List;

public class SharedPreferencesManager {
    /**
     * Name of the session file; only userLogin, isLoggedIn, userRegister, getUser and logout use
     * it.
     */
    private static final String SHARED_PREF_NAME = "simplifiedcodingsharedpref";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_EMAIL = "keyemail";
    private static final String KEY_PASSWORD = "keypassword";
    private static final String IS_LOGED_IN = "keyislogedin";
    private static final String KEY_USER_API_KEY = "keyapikey";
    private static final String KEY_ID = "keyid";
    private static final String KEY_GENDER = "keygender";
    private static final String KEY_LAST_OPENED_DIRECTORY = "last_directory";
    private static final String KEY_SAVE_USER_NAME = "keysavedusername";
    private static final String KEY_SAVE_PICTURE_URI = "keysavepictureuri";
    private static final String KEY_SAVE_FILE = "keysavefile";
    private static final String KEY_SAVE_TOKEN = "keysavetoken";
    /**
     * The one instance and the context it was built with; logout starts LoginActivity from mCtx.
     */
    private static SharedPreferencesManager mInstance;
    private static Context mCtx;

    private SharedPreferencesManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; only the first caller's
     * context is kept in mCtx, and later arguments are ignored.
     */
    public static synchronized SharedPreferencesManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesManager(context);
        }
        return mInstance;
    }

    //this method will store the user response in shared preferences
    public void userLogin(Context context, final int islogin) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(IS_LOGED_IN, islogin);
        editor.apply();
    }

    //this method will checker whether user is already logged in or not
    public int isLoggedIn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns the stored flag, or 0 when none was saved; LoginActivity treats only 1 as signed
        // in.
        return sharedPreferences.getInt(IS_LOGED_IN, 0);
    }

    //this method will store the user response in shared preferences
    public void userRegister(Context context, UsersRegister user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_USERNAME, user.getUsername());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_USER_API_KEY, user.getApiKey());
        editor.apply();

    }

    /**
     * Builds a fresh UsersLogin from the session file; each field is null when its key was never
     * written.
     */
    public UsersLogin getUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        UsersLogin user = new UsersLogin();
        user.setApiKey(sharedPreferences.getString(KEY_USER_API_KEY, null));
        user.setUsername(sharedPreferences.getString(KEY_USERNAME, null));
        user.setEmail(sharedPreferences.getString(KEY_EMAIL, null));
        user.setPassword(sharedPreferences.getString(KEY_PASSWORD, null));

        return user;
    }

    /**
     * Clears only the session file, so the per-key files (directory, picture, token, file list,
     * saved user name) survive logout; the activity is started from mCtx, not from the argument.
     */
    public void logout(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
    }

    public void saveLastOpenedDirectory(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_LAST_OPENED_DIRECTORY, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LAST_OPENED_DIRECTORY, value);
        editor.apply();
    }

    public String loadLastOpenedDirectory(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_LAST_OPENED_DIRECTORY, Context.MODE_PRIVATE);
        // A missing value yields an empty string rather than null, so callers can use the result
        // directly; loadUserInfo follows the same rule.
        if (sharedPreferences.getString(KEY_LAST_OPENED_DIRECTORY, null) != null) {
            return sharedPreferences.getString(KEY_LAST_OPENED_DIRECTORY, null);
        } else {
            return "";
        }

    }

    public void saveUserInfo(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_SAVE_USER_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SAVE_USER_NAME, value);
        editor.apply();
    }

    public String loadUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SAVE_USER_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(KEY_SAVE_USER_NAME, null) != null) {
            return sharedPreferences.getString(KEY_SAVE_USER_NAME, null);
        } else {
            return "";
        }

    }

    /**
     * Static, like the other picture, token and file-list readers and writers except saveToken, so
     * callers can use it without the singleton.
     */
    public static void savePictureUri(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_SAVE_PICTURE_URI, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SAVE_PICTURE_URI, value);
        editor.apply();
    }

    public static Uri loadPictureUri(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SAVE_PICTURE_URI, Context.MODE_PRIVATE);
        String uri = sharedPreferences.getString(KEY_SAVE_PICTURE_URI, null);
        // With nothing saved this returns Uri.parse(""), an empty Uri rather than null.
        if (uri != null) {
            return Uri.parse(uri);
        } else {
            return Uri.parse("");
        }

    }

    public void saveToken(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_SAVE_TOKEN, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SAVE_TOKEN, value);
        editor.apply();
    }

    public static String loadToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SAVE_TOKEN, Context.MODE_PRIVATE);
        // Null when no token was saved.
        return sharedPreferences.getString(KEY_SAVE_TOKEN, null);

    }

    public static void saveFileList(Context context, List<FileInfoModel> value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_SAVE_FILE, Context.MODE_PRIVATE).edit();
        // Gson turns the list into a JSON array string; a null list is stored as the text null.
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(KEY_SAVE_FILE, json);
        editor.apply();
    }


    /**
     * Returns the raw JSON written by saveFileList, or null; turning it back into FileInfoModel
     * objects is left to the caller.
     */
    public static String loadFileList(Context context) throws Exception {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SAVE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_SAVE_FILE, null);

    }


}
