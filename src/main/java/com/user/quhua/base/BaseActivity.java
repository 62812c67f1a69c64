package com.user.quhua.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.user.quhua.dialog.LoadingWaitDialog;

import io.xujiaji.xmvp.contracts.XContract;
import io.xujiaji.xmvp.presenters.XBasePresenter;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the app's activities. onCreate runs, in this order:
 * <ol>
 * <li>{@link #onBeforeCreateCircle()}, before super.onCreate (window flags, status bar);</li>
 * <li>{@link #onIntentHandle(Intent)} with the starting intent; after a recreation the saved state
 * is then restored over it (the page's generated XxxAutoSaveState, when it has one, is run on save
 * and on restore);</li>
 * <li>the presenter: an instance of the presenter class given as type argument (a raw subclass
 * gets none), attached to this activity, with its model;</li>
 * <li>setContentView({@link #layoutId()}), ButterKnife binding, the status bar;</li>
 * <li>presenter.start(), then {@link #onInitCircle()} and {@link #onListenerCircle()}.</li>
 * </ol>
 * The presenter ends in onDestroy.
 */
public abstract class BaseActivity<T extends XBasePresenter> extends AppCompatActivity implements XContract.View {

    protected T presenter;

    /**
     * Cleared in onBeforeCreateCircle by pages that lay out the status bar themselves; otherwise
     * the status bar is white with dark icons.
     */
    protected boolean statusBarEnabled = true;

    private LoadingWaitDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        onBeforeCreateCircle();
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            onIntentHandle(getIntent());
        }
        if (savedInstanceState != null) {
            runAutoSaveState("restoreState", savedInstanceState);
        }
        presenter = (T) newPresenter(this);
        if (presenter != null) {
            presenter.init(this);
        }
        setContentView(layoutId());
        ButterKnife.bind(this);
        if (statusBarEnabled) {
            applyStatusBar();
        }
        if (presenter != null) {
            presenter.start();
        }
        onInitCircle();
        onListenerCircle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        runAutoSaveState("saveState", outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.end();
        }
        super.onDestroy();
    }

    /**
     * The layout of the page.
     */
    public abstract int layoutId();

    /**
     * Runs before super.onCreate.
     */
    public void onBeforeCreateCircle() {
    }

    /**
     * Reads the extras of the starting intent; not called when the activity is recreated.
     */
    public void onIntentHandle(Intent intent) {
    }

    /**
     * Sets up the views (bound by then).
     */
    public void onInitCircle() {
    }

    /**
     * Sets the listeners of the views, after onInitCircle.
     */
    public void onListenerCircle() {
    }

    /**
     * Shows the spinning wait dialog until {@link #hideLoading()}.
     */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingWaitDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Calls the static method (saveState or restoreState) of the page's XxxAutoSaveState class,
     * which writes or reads its @AutoRestore fields; pages without one are left alone.
     */
    private void runAutoSaveState(String method, Bundle state) {
        try {
            Class<?> saver = Class.forName(getClass().getName() + "AutoSaveState");
            Method m = saver.getDeclaredMethod(method, getClass(), Bundle.class);
            m.setAccessible(true);
            m.invoke(null, this, state);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // no saved fields on this page
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " of " + getClass().getName(), e);
        }
    }

    private void applyStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The presenter of a view: walks up from the view's class to the first superclass written
     * with a presenter class as type argument (BaseActivity&lt;LoginPresenter&gt;) and creates it
     * with its no-argument constructor. Null when the classes are raw.
     */
    static XBasePresenter newPresenter(Object view) {
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                Class<?> raw = arg instanceof Class ? (Class<?>) arg
                        : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                if (raw != null && XBasePresenter.class.isAssignableFrom(raw)) {
                    try {
                        return (XBasePresenter) raw.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create presenter " + raw.getName(), e);
                    }
                }
            }
        }
        return null;
    }
}
