/*
 * Opens a picture of a post from the Me tab's my-posts screen and drives the ImageWatcher viewer
 * over it. openPicture signs in and taps the post's first picture. viewer, shownPage and
 * downloadButton then locate the viewer's parts inside the decor view. Saves are checked on disk
 * through saved and waitFor, since the download finishes only after the downloader has run. The
 * permission path is answered through device.answerPermissions.
 */
package com.user.quhua;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.user.quhua.activity.MyArticleActivity;
import com.user.quhua.fragment.CircleListFragment;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewer over a post's pictures: opening it, back closing it first, saving a picture
 * from the long-press menu, and the viewer's download button behind the storage permission.
 */
public class ImageViewerTest extends CommunityTestSupport {

    /**
     * The text of post 501, used to find its row in the list.
     */
    private static final String POST = "第三话的星图彩蛋有人发现了吗？";

    /** Signs in, opens the Me tab's "my posts" and taps the picture of post 501. */
    private Activity openPicture() {
        signIn();
        Activity main = open(com.user.quhua.activity.MainActivity.class);
        layout(main);
        click(main.findViewById(R.id.rbMyself));
        layout(main);
        click(main.findViewById(R.id.btnPost));
        Activity mine = device.current();
        assertTrue(mine instanceof MyArticleActivity);
        layout(mine);
        device.settle();
        CircleListFragment list = postList(mine, 6);
        ViewGroup pictures = rowOfPost(list, POST).findViewById(R.id.messagePictures);
        // Tapping the first thumbnail opens the viewer. The settle and layout that follow let it
        // appear and size its pages.
        pictures.getChildAt(0).performClick();
        device.settle();
        layout(mine);
        return mine;
    }

    private static boolean viewerShown(Activity activity) {
        ImageWatcher viewer = viewer(activity.getWindow().getDecorView());
        // False both when the decor view holds no viewer and when the viewer is hidden.
        return viewer != null && viewer.getVisibility() == View.VISIBLE;
    }

    /** The picture page the viewer shows. */
    private static View shownPage(ImageWatcher viewer) {
        ViewGroup pager = (ViewGroup) viewer.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen. The
            // first child is the fallback.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return pager.getChildAt(0);
    }

    /** The saved copy of a picture of the backend: DCIM/qhmh/ and the url's file name. */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "qhmh/" + name);
    }

    /** Lets the downloader work until the file is there (at most 20 s). */
    private void waitFor(File file) {
        // Polls in 200 ms steps at most 100 times, stopping early once the file exists, then runs
        // 300 ms more either way.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            run(200);
        }
        run(300);
    }

    @Test
    public void pictureOpensTheViewerBackClosesItAndLongPressSavesThePicture() {
        Activity mine = openPicture();
        assertTrue(viewerShown(mine));

        // Back closes the viewer first, then the screen.
        mine.onBackPressed();
        device.settle();
        assertFalse(viewerShown(mine));
        // The viewer closed but the activity is still current: the first back went to the viewer.
        assertSame(mine, device.current());

        ViewGroup pictures = rowOfPost(postList(mine, 6), POST).findViewById(R.id.messagePictures);
        pictures.getChildAt(0).performClick();
        device.settle();
        layout(mine);
        assertTrue(viewerShown(mine));
        // A long press on the shown page opens the menu whose save item is tapped next.
        shownPage(viewer(mine.getWindow().getDecorView())).performLongClick();
        device.settle();
        tapInPopup(R.id.tvSave);
        // The saved file keeps the file name of post 501's first picture.
        File file = saved("post-501-1.png");
        waitFor(file);
        assertTrue(file.exists());
        assertTrue(file.length() > 0);
        assertEquals("保存成功,在文件DCIM/qhmh下查看", lastToast());
    }

    @Test
    public void aPictureTheServerHasNotIsNotClaimedSaved() {
        // Adds post 600 by user 10001, whose only picture points at a file the backend does not
        // have.
        addPost(600, 10001, "图片丢了", 1717545600000L).img.add("files/gone.png");
        Activity mine = openPicture();
        // Closes the viewer that openPicture opened on post 501.
        mine.onBackPressed();
        device.settle();
        ViewGroup pictures = rowOfPost(postList(mine, 6), "图片丢了").findViewById(R.id.messagePictures);
        pictures.getChildAt(0).performClick();
        device.settle();
        layout(mine);
        shownPage(viewer(mine.getWindow().getDecorView())).performLongClick();
        device.settle();
        tapInPopup(R.id.tvSave);
        // Gives the failing download three seconds before checking that neither a file nor the
        // success toast appeared.
        run(3000);
        assertFalse(saved("gone.png").exists());
        assertFalse("保存成功,在文件DCIM/qhmh下查看".equals(lastToast()));
    }

    /** The viewer's download button (the last of its views). */
    private static ImageView downloadButton(Activity activity) {
        ImageWatcher viewer = viewer(activity.getWindow().getDecorView());
        return (ImageView) viewer.getChildAt(viewer.getChildCount() - 1);
    }

    @Test
    public void downloadButtonAsksForStorageThenSavesAndMarksTheButton() {
        Activity mine = openPicture();
        ImageView button = downloadButton(mine);
        click(button);
        // The tap asks for storage write permission, read from the shadow's last request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(mine).getLastRequestedPermission().requestedPermissions[0]);
        device.answerPermissions(true);

        File file = saved("post-501-1.png");
        waitFor(file);
        assertTrue(file.exists());
        assertEquals(View.VISIBLE, button.getVisibility());
        // After a save the button stays visible but is disabled and shows the checked icon.
        assertFalse(button.isEnabled());
        assertEquals(R.drawable.ic_coin_checked, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedStoragePermissionSavesNothingAndOpensTheAppSettings() {
        Activity mine = openPicture();
        click(downloadButton(mine));
        // Refusing shows the no-permission toast and sends the user to this app's details
        // settings.
        device.answerPermissions(false);

        assertEquals("没有权限，无法下载！", lastToast());
        Intent settings = device.outside().get(device.outside().size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Waits a second to show that no download started anyway.
        run(1000);
        assertFalse(saved("post-501-1.png").exists());
        assertNotNull(mine);
    }
}
