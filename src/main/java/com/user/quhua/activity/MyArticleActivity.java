/*
 * Hosts a CircleListFragment created with type 6 below a title bar, and supplies a lazily created
 * image viewer that can download an image. A download goes from the viewer's callback to
 * downloadImage, then through MyArticleActivityPermissionsDispatcher, and only then to download
 * once the storage permission is held. Progress and completion are shown on the viewer's
 * DonutProgress and ImageView, and back presses are offered to the viewer before the activity
 * handles them.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaeger.library.StatusBarUtil;
import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.fragment.CircleListFragment;
import com.user.quhua.helper.DownloadHelper;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.helper.ViewHelper;
import com.user.quhua.util.PermissionHelper;
import com.user.quhua.util.ToastUtil;

import permissions.dispatcher.PermissionRequest;

public class MyArticleActivity extends BaseActivity implements ImageWatcherActivity {
    @BindView(R.id.topTitleView)
    View topTitleView;


    private ImageWatcherHelper imageWatcherHelper;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MyArticleActivity.class));
    }

    public void onClickMyArticleBack(View view) {
        finish();
    }

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;
        StatusBarUtil.b(this, null);
        StatusBarUtil.e(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_article;
    }


    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewHelper.applyTopMargin(topTitleView);
        // The fragment is added to container with its class's simple name as the tag. The
        // container id comes from com.qmmh.mh.R rather than this package's R.
        getSupportFragmentManager().beginTransaction().add(com.qmmh.mh.R.id.container, CircleListFragment.newInstance(6),CircleListFragment.class.getSimpleName()).commit();;
    }


    /**
     * When the image watcher's handleBackPressed() returns true, the back press is consumed and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The result is not used. The call is made only so the viewer reacts to pausing the way it
        // does to a back press.
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
        }
    }

    /**
     * Reached only from the dispatcher: directly when the permission is already held, or later
     * through the pending request's grant().
     */
    void download(String url, DownloadHelper.ProgressListener listener) {
        DownloadHelper.download(url, listener);
    }

    /**
     * Called by the dispatcher. proceed() on a shown request asks for the permission right away, with
     * no rationale UI.
     */
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * The dispatcher calls this when the permission result is denied or a pending request is
     * cancelled. It shows a toast, then calls PermissionHelper.gotoPermissionSettings.
     */
    void onPermissionDenied() {
        ToastUtil.getInstance().show("没有权限，无法下载！");
        PermissionHelper.gotoPermissionSettings();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is required. Without it the dispatcher never sees request code 3, and a
        // pending download is neither granted nor denied.
        MyArticleActivityPermissionsDispatcher.onRequestPermissionResult(this, requestCode, grantResults);
    }

    /**
     * 获取 ImageWatcherHelper
     *
     * @return ImageWatcherHelper
     */
    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        // The helper is created on first use and reused after that. parent_container must already
        // be in the layout when this is first called.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this,
                    findViewById(R.id.parent_container), this::downloadImage);
        }
        return imageWatcherHelper;
    }

    private void downloadImage(final String url, final DonutProgress progress, final ImageView imageView) {
        // Going through the dispatcher checks the storage permission before DownloadHelper is
        // reached.
        MyArticleActivityPermissionsDispatcher.downloadWithPermission(this, url, new DownloadHelper.ProgressListener() {
            @Override
            public void onProgress(int percent, int total) {
                progress.setProgress(percent);
            }

            @Override
            public void onCompleted() {
                // runOnUiThread keeps the view updates on the main thread, whatever thread
                // DownloadHelper calls back from.
                runOnUiThread(() -> showDownloadedImage(progress, imageView));
            }
        });
    }

    /**
     * Resets and hides the progress ring, disables the image so it stops responding to taps, and
     * shows the checked icon in its place.
     */
    private static void showDownloadedImage(DonutProgress progress, ImageView imageView) {
        progress.setProgress(0);
        progress.setVisibility(View.GONE);
        imageView.setEnabled(false);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_coin_checked);
    }
}
