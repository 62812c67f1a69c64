// Stand-in for the update-app library's update dialog: the new version, its size and change log,
// an update button and, when the update is optional, a close button. Updating asks for storage
// access through UpdateDialogFragmentPermissionsDispatcher, downloads the APK through the app's
// HttpManager with a progress bar, then hands the file to the package installer.
package com.vector.update_app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.vector.update_app.view.NumberProgressBar;

import java.io.File;

/**
 * Builds its views in code rather than from the library's layout resources, and runs the download
 * straight through the HttpManager while the dialog stays open, unlike the library, which
 * downloads in a background service.
 */
public class UpdateDialogFragment extends DialogFragment {
    static final String TAG = "update_dialog";
    static final String KEY_BEAN = "update_app_bean";
    static final String KEY_HTTP = "http_manager";
    static final String KEY_THEME = "theme_color";
    static final String KEY_TOP_PIC = "top_pic";

    private UpdateAppBean updateApp;
    private HttpManager httpManager;
    private Button updateButton;
    private NumberProgressBar progressBar;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        updateApp = (UpdateAppBean) args.getSerializable(KEY_BEAN);
        httpManager = (HttpManager) args.getSerializable(KEY_HTTP);
        int themeColor = args.getInt(KEY_THEME);
        int topPic = args.getInt(KEY_TOP_PIC);
        setCancelable(updateApp.isAllowChoose());

        Context context = requireContext();
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (topPic != 0) {
            ImageView top = new ImageView(context);
            top.setAdjustViewBounds(true);
            top.setImageResource(topPic);
            root.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        root.addView(body);

        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setText(String.format("是否升级到%s版本？", updateApp.getNewVersion()));
        body.addView(title);
        if (!TextUtils.isEmpty(updateApp.getTargetSize())) {
            TextView size = new TextView(context);
            size.setText(String.format("新版本大小：%s", updateApp.getTargetSize()));
            body.addView(size);
        }
        ScrollView scroll = new ScrollView(context);
        TextView log = new TextView(context);
        log.setText(updateApp.getUpdateLog());
        scroll.addView(log);
        body.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp(context, 120)));

        progressBar = new NumberProgressBar(context);
        progressBar.setMax(100);
        progressBar.setReachedColor(themeColor == 0 ? Color.RED : themeColor);
        progressBar.setVisibility(View.GONE);
        body.addView(progressBar);

        updateButton = new Button(context);
        updateButton.setText("立即升级");
        updateButton.setTextColor(Color.WHITE);
        if (themeColor != 0) {
            updateButton.setBackgroundColor(themeColor);
        }
        updateButton.setOnClickListener(v -> UpdateDialogFragmentPermissionsDispatcher.checkPermissionAndProceed(this));
        body.addView(updateButton);

        if (updateApp.isAllowChoose()) {
            Button close = new Button(context);
            close.setText("以后再说");
            close.setOnClickListener(v -> dismissAllowingStateLoss());
            body.addView(close);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateDialogFragmentPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Storage access is there: download the APK.
     */
    void onPermissionGranted() {
        final Context app = requireContext().getApplicationContext();
        String url = updateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(app, "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "update_" + updateApp.getNewVersion() + ".apk";
        }
        httpManager.download(url, dir.getAbsolutePath(), name, new HttpManager.FileCallback() {
            @Override
            public void onStart() {
                updateButton.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(float progress, long total) {
                progressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onResponse(File file) {
                dismissAllowingStateLoss();
                install(app, file);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(app, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Storage access refused: nothing can be downloaded.
     */
    void onPermissionDenied() {
        Toast.makeText(requireContext(), "未授权写入存储，无法下载新版本", Toast.LENGTH_SHORT).show();
        if (updateApp.isAllowChoose()) {
            dismissAllowingStateLoss();
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or file URIs refused (API 24+ without a FileProvider): say where it is.
            Toast.makeText(context, "安装包已下载到：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
