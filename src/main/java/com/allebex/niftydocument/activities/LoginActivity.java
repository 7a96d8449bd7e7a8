/*
 * Acts as both the splash screen and the host for the sign-in and sign-up fragments. onCreate
 * shows the splash layout. After a delay it either forwards a signed-in user to MainActivity or
 * puts LoginFragment into the frame container. switchFragment swaps between LoginFragment and
 * RegisterFragment, recording the visible one in curFragment and the other in prevFragment.
 * onBackPressed reads curFragment to choose between the double-tap exit and a return from sign-up.
 */
package com.allebex.niftydocument.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.SharedPreferencesManager;
import com.allebex.niftydocument.base.BaseActivity;
import com.allebex.niftydocument.fragments.LoginFragment;
import com.allebex.niftydocument.fragments.RegisterFragment;

public class LoginActivity extends BaseActivity {
    private LoginFragment loginFragment;
    private RegisterFragment signupFragment;
    public Fragment prevFragment;
    private Fragment curFragment;
    private boolean isExitApplication = false;
    /**
     * Posts the splash delay; kept as a field so onDestroy can drop its pending callback.
     */
    private final Handler splashHandler = new Handler();
    public static final String RESULT = "RESULT";

    public enum LoginFragments {
        LOGIN,
        SIGNUP
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the splash layout for 3000 ms, then moves to MainActivity for a signed-in user,
        // else to the sign-in screen.
        super.setContentView(R.layout.layout_splash_screen);

        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any stored value other than 1, including the default 0, shows the login
                // fragment.
                if (SharedPreferencesManager.getInstance(LoginActivity.this).isLoggedIn(LoginActivity.this) != 1) {
                    setFirstFragment(true);
                    return;
                }
                // leave the splash screen for the main activity
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // a splash still waiting would run on this finished screen
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // During the splash both fields are still null, so they compare equal and the double-tap
        // exit applies there too.
        if (curFragment == loginFragment) {
            // A second back press within 1800 ms of the first calls super and kills the process;
            // otherwise a toast is shown and the flag clears after the delay.
            if (isExitApplication) {
                super.onBackPressed();

                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.double_tap_to_exit) , Toast.LENGTH_SHORT).show();
                isExitApplication = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExitApplication = false;
                    }
                }, 1800L);
            }


        } else if (curFragment == signupFragment) {

            // Sign-up was added on the back stack, so super.onBackPressed pops it and the login
            // fragment beneath shows again.
            curFragment = loginFragment;
            prevFragment = signupFragment;
            super.onBackPressed();
        }
    }

    private void setFirstFragment(boolean allowToGoBack) {
        loginFragment = new LoginFragment();

        // replace swaps out whatever the container held, while add stacks on top; the splash path
        // passes true.
        if (allowToGoBack)
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, loginFragment).commit();
        else
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, loginFragment).commit();

        curFragment = loginFragment;
        prevFragment = loginFragment;
    }

    /**
     * Shorthand with no added fragment; the switch never reads the third argument.
     */
    public void switchFragment(Bundle args, LoginFragments fragToDisplay) {
        switchFragment(args, fragToDisplay, null);
    }

    public void switchFragment(Bundle args, LoginFragments fragToDisplay, Fragment fragAdded) {
        switch (fragToDisplay) {
            case LOGIN:
                // LOGIN reuses the existing fragment if there is one and replaces the container
                // content without a back-stack entry.
                if (loginFragment == null)
                    loginFragment = new LoginFragment();
                //setup fragment
                loginFragment.setArguments(args);

                //transaction
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, loginFragment).commit();
                curFragment = loginFragment; prevFragment = signupFragment;
                break;
            case SIGNUP:
                if (signupFragment == null)
                    signupFragment = new RegisterFragment();
                signupFragment.setArguments(args);

                // Sign-up is added over the login fragment and recorded on the back stack as
                // REGISTER_PAGE, which a back press later pops.
                getSupportFragmentManager().beginTransaction().add(R.id.frame_container, signupFragment).addToBackStack("REGISTER_PAGE").commit();
                curFragment = signupFragment; prevFragment = loginFragment;
                break;
        }
    }

}
