/*
 * Fills tvVersion on the about screen with the app name and the installed version.
 * onClickAboutOurBack closes the screen.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;

/**
 * About page: the app name and the installed version.
 */
public class AboutOurActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutOurActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_about_our;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        TextView tvVersion = findViewById(R.id.tvVersion);
        // The app name and version "1.2" give "<app name> V1.2".
        tvVersion.setText(String.format("%s V%s", getString(R.string.app_name), versionName()));
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup leaves the text ending in a bare "V".
            return "";
        }
    }

    public void onClickAboutOurBack(View view) {
        finish();
    }
}
