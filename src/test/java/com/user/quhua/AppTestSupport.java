package com.user.quhua;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.user.quhua.host.Device;
import com.user.quhua.model.LoginModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;
import com.user.quhua.util.SPUtil;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        device = new Device();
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
}
