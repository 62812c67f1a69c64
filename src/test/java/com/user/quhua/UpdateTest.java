/*
 * Tests of the start-up update check, run against the backend's Store. Any store change must come
 * before open, since MainActivity checks when it starts. publish puts a Version and a matching APK
 * upload into the store. awaitHttp waits until the update library's OkHttp dispatcher is empty,
 * then settles the device. A higher versioncode leads to a showing DialogFragment tagged
 * "update_dialog"; its upgrade button asks for storage permission, and a granted download reaches
 * device.outside() as an install intent.
 */
package com.user.quhua;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.user.quhua.activity.MainActivity;
import com.user.quhua.server.Store;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The update check MainActivity runs on start (MainPresenter → UpdateAppManager →
 * UpdateAppHttpUtil → the backend's Version). The installed app is version code 1.
 */
public class UpdateTest extends AppTestSupport {

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsTheApk() throws Exception {
        // Version code 2 is above the installed 1, so the check offers the update.
        byte[] apk = publish(2, "1.1.0");
        MainActivity main = open(MainActivity.class);
        // The check runs on OkHttp rather than RxJava, so Device's background counter never sees
        // it and settle alone would not wait for the reply.
        awaitHttp();
        View dialog = updateDialog(main).getDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "是否升级到1.1.0版本？"));
        assertNotNull(findText(dialog, "新版本大小：20M"));
        // Each "<br>" in the stored updatelog shows as a newline, including one after the last
        // line.
        assertNotNull(findText(dialog, "修复若干问题\n新增小说频道\n"));

        click(findText(dialog, "立即升级"));
        // Granting the permission starts the download, which is a second OkHttp call and needs its
        // own wait.
        device.answerPermissions(true);
        awaitHttp();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        List<Intent> outside = device.outside();
        // The install intent is the last one sent to other apps.
        Intent install = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the intent must hold exactly the bytes publish stored, here "APK 1.1.0"
        // in UTF-8.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void refusedStorageAccessDownloadsNothing() {
        publish(2, "1.1.0");
        MainActivity main = open(MainActivity.class);
        awaitHttp();
        click(findText(updateDialog(main).getDialog().getWindow().getDecorView(), "立即升级"));
        device.answerPermissions(false);
        awaitHttp();
        assertEquals("未授权写入存储，无法下载新版本", lastToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        // The check looks at every outside intent, so no viewer was sent at any point, not only
        // last.
        assertTrue("no installer", device.outside().stream().noneMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
    }

    @Test
    public void sameVersionShowsNothing() {
        // The seeded release has the same code as the installed app.
        assertEquals(1, store().version.versioncode);
        MainActivity main = open(MainActivity.class);
        awaitHttp();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        assertSame(main, device.current());
    }

    @Test
    public void replyWithoutDataShowsNothing() {
        // A null version makes the reply carry no data.
        store().version = null;
        MainActivity main = open(MainActivity.class);
        awaitHttp();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        assertSame(main, device.current());
    }

    /** Publishes a release on the backend: its version and its APK file; returns the APK bytes. */
    private byte[] publish(int versionCode, String version) {
        Store.Version v = new Store.Version();
        v.versioncode = versionCode;
        v.version = version;
        v.updatelog = "修复若干问题<br>新增小说频道";
        v.filesize = "20M";
        v.constraint = 0;
        store().version = v;
        Store.Upload file = new Store.Upload();
        // Uploads are keyed by file name, e.g. "quhua-1.1.0.apk" for version "1.1.0".
        file.name = "quhua-" + version + ".apk";
        file.contentType = "application/vnd.android.package-archive";
        file.bytes = ("APK " + version).getBytes(StandardCharsets.UTF_8);
        store().uploads.put(file.name, file);
        return file.bytes;
    }

    private static DialogFragment updateDialog(MainActivity main) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("update_dialog");
        assertNotNull("no update dialog", dialog);
        // The dialog must also be showing, not only added to the fragment manager.
        assertTrue(((DialogFragment) dialog).getDialog().isShowing());
        return (DialogFragment) dialog;
    }

    /** Lets the update library's requests (OkHttp, outside the app's own RxJava calls) end. */
    private void awaitHttp() {
        Dispatcher dispatcher = OkHttpUtils.client().dispatcher();
        // This makes at most 100 rounds of run(100) and stops early once no call is running or
        // queued.
        for (int i = 0; i < 100 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            run(100);
        }
        // Only running calls fail the test; calls still queued after the last round do not.
        assertFalse("requests still running", dispatcher.runningCallsCount() > 0);
        // Settling runs the main-looper work the replies posted, such as showing the dialog.
        device.settle();
    }
}
