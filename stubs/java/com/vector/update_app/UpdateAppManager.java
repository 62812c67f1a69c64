// Stand-in for the update-app library's UpdateAppManager. a(UpdateCallback) fetches the update URL
// through the app's HttpManager and lets the callback parse the answer; b() shows
// UpdateDialogFragment for the newer version, which downloads the APK through the same
// HttpManager. Builder and manager keep the one-letter names the app calls.
package com.vector.update_app;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Map<String, String> params;
    private final int themeColor;
    private final int topPic;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
        params = builder.params;
        themeColor = builder.themeColor;
        topPic = builder.topPic;
    }

    /**
     * Runs the version check. The callback's a() comes first, b() once the answer is in.
     */
    public void a(final UpdateCallback callback) {
        callback.a();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.b();
                UpdateAppBean bean = callback.a(result);
                if (bean != null && bean.isUpdate()) {
                    updateApp = bean;
                    callback.a(bean, UpdateAppManager.this);
                } else {
                    callback.c();
                }
            }

            @Override
            public void onError(String error) {
                callback.b();
                callback.c();
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, answer);
        } else {
            httpManager.asyncGet(updateUrl, params, answer);
        }
    }

    /**
     * Shows the update dialog for the version found by the last check. Needs a FragmentActivity
     * that is still alive; otherwise nothing is shown.
     */
    public void b() {
        if (updateApp == null || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(UpdateDialogFragment.KEY_BEAN, updateApp);
        args.putSerializable(UpdateDialogFragment.KEY_HTTP, httpManager);
        args.putInt(UpdateDialogFragment.KEY_THEME, themeColor);
        args.putInt(UpdateDialogFragment.KEY_TOP_PIC, topPic);
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        dialog.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(dialog, UpdateDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private int themeColor;
        private int topPic;

        /** The activity the dialog is shown over. */
        public Builder a(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The version-check URL. */
        public Builder c(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder a(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** True sends the check as a form POST, false as a GET. */
        public Builder a(boolean post) {
            this.post = post;
            return this;
        }

        /** Extra parameters sent with the check. */
        public Builder a(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** Colour of the dialog's button and progress bar. */
        public Builder a(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Drawable shown at the top of the dialog. */
        public Builder b(int topPic) {
            this.topPic = topPic;
            return this;
        }

        /** Builds the manager. */
        public UpdateAppManager i() {
            if (activity == null || httpManager == null || updateUrl == null) {
                throw new NullPointerException("activity, http manager and update url must be set");
            }
            return new UpdateAppManager(this);
        }
    }
}
