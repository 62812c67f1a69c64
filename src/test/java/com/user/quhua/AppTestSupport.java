package com.user.quhua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.user.quhua.host.Device;
import com.user.quhua.model.LoginModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;
import com.user.quhua.util.SPUtil;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process with its seed state, and a Device
 * (stubs/host) launches the screens the app starts, as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {

    /** Seeded users (stubs/server/resources/.../seed.json). */
    protected static final String USER_PHONE = "13800000001";
    protected static final String USER_PASSWORD = "123456";

    protected Device device;

    @Before
    public void startBackend() {
        BackendStandIn.start();
        BackendStandIn.reset();
        // the sign-in stand-in's account is static: each test starts with sign-in cancelled
        me.shaohui.shareutil.LoginUtil.setAccount(null);
        device = new Device();
    }

    /**
     * The app's process ends with the test: its screens are gone, so the app's static registry of
     * open screens (BooActivityManager) shows none of them to the next test.
     */
    @After
    public void endApp() {
        for (Activity activity : device.shown()) {
            activity.finish();
        }
    }

    protected Store store() {
        return BackendStandIn.store();
    }

    /** Signs in through the app's own login model and stores the user as LoginPresenter does. */
    protected UserEntity signIn(String phone, String password) {
        final UserEntity[] user = new UserEntity[1];
        new LoginModel().loginByPassword(phone, password, new CompositeDisposable(), new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> result) {
                user[0] = result.getData();
                SPUtil.saveUser(user[0]);
            }
        });
        device.settle();
        assertNotNull("sign-in failed", user[0]);
        return user[0];
    }

    protected UserEntity signIn() {
        return signIn(USER_PHONE, USER_PASSWORD);
    }

    /** Starts an activity class as the app would, then lets its first requests come back. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A open(Class<A> cls) {
        A activity = (A) device.start(new android.content.Intent(device.app(), cls));
        device.settle();
        return activity;
    }

    protected void click(View view) {
        assertTrue("not shown: " + view, view.isShown() || view.getVisibility() == View.VISIBLE);
        view.performClick();
        device.settle();
    }

    protected void click(int id) {
        View view = device.current().findViewById(id);
        assertNotNull("no view " + id + " on " + device.current(), view);
        click(view);
    }

    protected void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    protected void run(long millis) {
        device.run(Duration.ofMillis(millis));
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view under root (itself included) whose text is exactly text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the dialog shown last is still up and shows the text. */
    protected boolean dialogShows(String text) {
        Dialog dialog = lastDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps the button with this text on the dialog shown last. */
    protected void clickOnDialog(String text) {
        assertTrue("no dialog showing \"" + text + "\"", dialogShows(text));
        click(findText(lastDialog().getWindow().getDecorView(), text));
    }

    /** The texts of the TextViews shown under root, in the order of the view tree. */
    protected static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The view of the row at this adapter position, once the list has scrolled it into view. */
    protected View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        run(100);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + list, holder);
        return holder.itemView;
    }

    /** Pulls the list down as a finger would: the spinner shows and the page is told to refresh. */
    protected void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        device.settle();
    }

    /** Lays out the screen at the device's size, as a frame would. */
    protected void layout(Activity activity) {
        device.layout(activity);
    }

    /** The screen on top, which must be of this class. */
    protected <A extends Activity> A current(Class<A> cls) {
        Activity top = device.current();
        assertEquals(cls, top == null ? null : top.getClass());
        return cls.cast(top);
    }

    /** Types the term into the field of the screen on top and presses the keyboard's search key. */
    protected void search(String term) {
        TextView field = device.current().findViewById(R.id.etSearch);
        type(field, term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
    }

    /** Presses the back key on the screen on top. */
    protected void back() {
        device.current().onBackPressed();
        device.settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays the gallery: hands the picture back as PictureSelector does. */
    protected void pick(Activity page, int requestCode, File file) {
        LocalMedia media = new LocalMedia();
        media.b(file.getAbsolutePath());
        media.a("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        Intent data = new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked);
        shadowOf(page).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        device.settle();
    }

    /** A small PNG in the app's cache, as a picture picked from the gallery. */
    protected File picture() throws IOException {
        File file = new File(device.app().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
