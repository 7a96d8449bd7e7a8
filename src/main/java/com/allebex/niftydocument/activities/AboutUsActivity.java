/*
 * Shows the about screen with the app version, social profile buttons, a share button and a down
 * arrow that hints at more content below. onCreate binds the views, then Init sets this activity
 * as the click listener of each button. Init also registers a scroll listener that fades the arrow
 * and fills in the version text. onClick routes clicks by view id, opening the matching profile
 * page in a viewer or the share chooser.
 */
package com.allebex.niftydocument.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allebex.niftydocument.R;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnShare;
    ScrollView scrollView;
    ImageView imgDownArrow;
    String urlTwitter, urlMedium, urLinkedin, urlInstagram;
    ImageView imgTwitter, imgMedium, imgLinkedin, imgInstagram;
    TextView txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        btnShare = findViewById(R.id.btn_about_share);
        scrollView = findViewById(R.id.scroll_view);
        imgDownArrow = findViewById(R.id.img_down_arrow);
        imgTwitter = findViewById(R.id.btn_about_us_twitter);
        imgMedium = findViewById(R.id.btn_about_us_medium);
        imgLinkedin = findViewById(R.id.btn_about_us_linkedin);
        imgInstagram = findViewById(R.id.btn_about_us_instagram);
        txtVersion = findViewById(R.id.txt_app_version);

        Init();
    }

    void Init() {
        urlTwitter = "https://twitter.com/example_studio";
        urlMedium = "https://medium.com/@example_studio";
        urLinkedin = "https://www.linkedin.com/company/example-studio/";
        urlInstagram = "https://www.instagram.com/example_studio/";
        btnShare.setOnClickListener(this);
        imgDownArrow.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgMedium.setOnClickListener(this);
        imgLinkedin.setOnClickListener(this);
        imgInstagram.setOnClickListener(this);

        // Runs on every scroll and fades the arrow out over 1000 ms once the content's bottom edge
        // is within view, else fades it back in. Example: content bottom 2400, view height 1600,
        // scrollY 800 gives 2400 <= 2400, so the arrow hides.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if (scrollView.getChildAt(0).getBottom()
                        <= (scrollView.getHeight() + scrollView.getScrollY())) {
                    //scroll view is at bottom
                    imgDownArrow.animate().alpha(0.0f).setDuration(1000);

                } else {
                    //scroll view is not at bottom
                    imgDownArrow.animate().alpha(1.0f).setDuration(1000);
                }
            }
        });

        getVersion();

    }

    void getVersion() {
        PackageInfo pinfo = null;
        try {
            // Reads the installed versionName for this package; if the lookup fails the stack
            // trace is printed and the version label keeps its layout text.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            txtVersion.setText("version: " +versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_down_arrow:
                // Targets the content's height; ScrollView clamps the position to its maximum
                // scroll, so this lands at the end.
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                // Hides the arrow right away rather than waiting for the scroll listener to reach
                // the bottom.
                imgDownArrow.animate().alpha(0.0f).setDuration(1000);
                break;
            case R.id.btn_about_share:
                share();
                break;
            case R.id.btn_about_us_twitter:
                // Each profile button opens its link through an ACTION_VIEW intent, leaving the
                // choice of app to the system.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlTwitter)));
                break;
            case R.id.btn_about_us_medium:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMedium)));
                break;
            case R.id.btn_about_us_linkedin:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urLinkedin)));
                break;
            case R.id.btn_about_us_instagram:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlInstagram)));
                break;
        }

    }

    void share() {
        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each time.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
