/*
 * Builds the app's ImageWatcherHelper for an activity. CirclePicLoader loads the pictures, and
 * from KITKAT on the top offset clears the status bar. R.mipmap.default_square is passed through
 * b, and the caller's download listener is attached last. A long press on a picture opens
 * SavePicturesPopupWindow. Choosing save hands the picture's URI string to DownloadHelper.download
 * with a null directory, so the file goes to buildFilePath's default folder, and a toast follows
 * on completion. The state-change listener registered here ignores both of its events.
 */
package com.user.quhua.helper;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.user.quhua.R;
import com.user.quhua.popupwindow.SavePicturesPopupWindow;
import com.user.quhua.util.ScreenUtils;
import com.xujiaji.playermid.play.ListPlayer;

public class ImageWatcherHelperCreator {

    public static ImageWatcherHelper create(final Activity activity, ViewGroup container, ImageWatcher.OnDownloadListener downloadListener){
        // Below KITKAT the offset is 0. From KITKAT on, the status bar height is used, matching
        // ViewHelper.applyTopMargin.
        final boolean belowKitkat = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
        // Runs on the activity before ImageWatcherHelper.a builds the helper.
        ListPlayer.p().a(activity);
        return ImageWatcherHelper.a(activity, container, new CirclePicLoader())
                .a(belowKitkat ? 0 : ScreenUtils.getStatusBarHeight(activity))
                .b(R.mipmap.default_square)
                .a(new ImageWatcher.OnPictureLongPressListener() {
                       @Override
                       public void a(final FrameLayout container, final Uri picture, final int position) {
                           // A new popup is made for each long press and is bound to the activity
                           // passed to create, not to the container's context.
                           SavePicturesPopupWindow popupWindow = new SavePicturesPopupWindow(activity);
                           popupWindow.setListener(new SavePicturesPopupWindow.Listener() {
                               @Override
                               public void onSave() {
                                   String url = picture.toString();
                                   // The toast tells of the saved file once it is written; a
                                   // failed download shows none.
                                   DownloadHelper.download(url, new DownloadHelper.ProgressListener() {
                                       @Override
                                       public void onProgress(int progress, int total) {
                                       }

                                       @Override
                                       public void onCompleted() {
                                           String filePath = DownloadHelper.buildFilePath(picture.toString(), null);
                                           Toast.makeText(container.getContext().getApplicationContext(), "保存成功,在文件DCIM/qhmh下查看", Toast.LENGTH_SHORT)
                                                   .show();
                                       }
                                   }, null);
                               }
                           });
                           popupWindow.showDimmed();
                       }
                   }
                )
                .a(new ImageWatcher.OnStateChangedListener() {
                       // Both state callbacks are empty, so the listener is registered but reacts
                       // to no change.
                       @Override
                       public void a(ImageWatcher imageWatcher, FrameLayout container, int position, Uri uri, float animatedValue, int actionTag) {

                       }

                       @Override
                       public void a(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {

                       }
                   }
                )
                .a(downloadListener);
    }
}
