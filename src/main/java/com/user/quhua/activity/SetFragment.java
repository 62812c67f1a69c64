/*
 * Settings screen, added as a fragment over the host activity's container. It offers logout, the
 * protocol and privacy pages, the app store page, cache clearing and the about page. start() adds
 * it to the back stack. onInitCircle creates the disposable holder and sets up the logout button.
 * The other buttons are handled by onViewClicked, which picks an action by view id;
 * SetFragment_ViewBinding attaches that handler. onDestroyView disposes the holder created in
 * onInitCircle, so the two calls must run in that order.
 */
package com.user.quhua.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.presenter.HomeMyselfPresenter;
import com.user.quhua.util.DataCleanManager;
import com.user.quhua.util.GlideCatchUtil;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;
import com.xujiaji.playermid.util.Utils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

public class SetFragment extends BaseFragment<HomeMyselfPresenter> {

    @BindView(R.id.btnLogout)
    View btnLogout;

    @BindView(R.id.btnProtocol)
    View mBtnProtocol;

    @BindView(R.id.btnPrivacy)
    View mBtnPrivacy;

    /**
     * Created in onInitCircle and disposed in onDestroyView. Nothing in this file adds to it.
     */
    private CompositeDisposable disposables;


    /**
     * The cast requires the activity to be a FragmentActivity; any other Activity throws
     * ClassCastException here.
     */
    public static void start(Activity activity) {
        // Shown over the host's whole screen (its container) until back is pressed.
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new SetFragment()).addToBackStack(null).commit();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_set;
    }


    @Override
    public void onInitCircle() {
        super.onInitCircle();
        disposables = new CompositeDisposable();
        // With no user the button is hidden. Its listener is still set below, but a GONE view
        // cannot be clicked.
        if(!App.hasUser()) {
            btnLogout.setVisibility(View.GONE);
        }
        btnLogout.setOnClickListener(this::logout);
    }

    /**
     * Logging out drops the stored user and token on this device.
     */
    private void logout(View view) {
        SPUtil.clearUser();
        // Hiding the button right away means logout cannot be pressed a second time on this
        // screen.
        btnLogout.setVisibility(View.GONE);
        ToastUtil.getInstance().show("已退出登录");
    }

    private static void hide(View view) {
        view.setVisibility(View.GONE);
    }


    /**
     * btnLogout is not in this list; its clicks go through the listener set in onInitCircle. An id
     * outside these cases falls through the switch and does nothing.
     */
    @OnClick({R.id.btnGoAppStore, R.id.btnProtocol, R.id.btnAboutOur
            , R.id.btnClearCache,R.id.btnPrivacy})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.btnProtocol:
                HtmlActivity.start(getContext(), ProtocolActivity.USER_PROTOCOL_URL);
                break;
            case R.id.btnGoAppStore:
                goToAppStore(getActivity());
                break;
            case R.id.btnClearCache:
                clearCache();
                break;
            case R.id.btnAboutOur:
                AboutOurActivity.start(getContext());
                break;
            case R.id.btnPrivacy:
                HtmlActivity.start(getContext(), "http://host.example/privacy.html");
                break;
        }

    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Both Glide caches are cleared on the calling thread, before the file-deleting thread
        // starts.
        GlideCatchUtil.getInstance().clearDiskCache();
        GlideCatchUtil.getInstance().clearMemoryCache();
        // File deletion runs on a new thread. An IOException there is only logged. The context is
        // taken now, as the screen may be gone when the thread runs.
        Context context = getContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    DataCleanManager.cleanExternalCache(context);
                    DataCleanManager.cleanInternalCache(context);
                    Utils.clearCache(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The toast is shown as soon as the thread starts, so it appears before the files are
        // actually deleted.
        ToastUtil.getInstance().show(R.string.cache_clear_success);
    }

    /**
     * 跳转至应用商店
     */
    public static void goToAppStore(Activity activity) {
        try{
            // The market URI carries this app's own package name, so the store opens this app's
            // page.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // NEW_TASK lets the store open in its own task, apart from this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Exception e){
            e.printStackTrace();
            if(e instanceof ActivityNotFoundException) ToastUtil.getInstance().show("没有发现应用商店");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.dispose();
    }
}
