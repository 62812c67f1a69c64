package com.user.quhua.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import io.xujiaji.xmvp.contracts.XContract;
import io.xujiaji.xmvp.presenters.XBasePresenter;

/**
 * Base of the app's fragments.
 * <ul>
 * <li>onCreate: {@link #onArgumentsHandle(Bundle)} with the arguments (when there are any), then
 * the presenter of the type argument (a raw subclass gets none), attached to this fragment.</li>
 * <li>onCreateView: inflates {@link #layoutId()}, binds the views (ButterKnife), starts the
 * presenter (once per fragment), then {@link #onInitCircle()} and {@link #onListenerCircle()}.</li>
 * <li>{@link #onLazyLoad()} loads the data: for a page of a ViewPager ({@link #isInViewPager()}
 * true, the default) each time the pager makes it the visible page once its view exists; for a
 * fragment added straight to an activity, when its view has been created.</li>
 * <li>onDestroy ends the presenter.</li>
 * </ul>
 */
public abstract class BaseFragment<T extends XBasePresenter> extends Fragment implements XContract.View {

    protected T presenter;

    private boolean presenterStarted;
    private boolean viewReady;
    /**
     * Whether a pager has said if this page is visible.
     */
    private boolean visibleHintSet;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            onArgumentsHandle(getArguments());
        }
        presenter = (T) BaseActivity.newPresenter(this);
        presenterStarted = false;
        if (presenter != null) {
            presenter.init(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, rootView);
        if (presenter != null && !presenterStarted) {
            presenterStarted = true;
            presenter.start();
        }
        onInitCircle();
        onListenerCircle();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        if (!isInViewPager() || (visibleHintSet && getUserVisibleHint())) {
            onLazyLoad();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHintSet = true;
        if (isVisibleToUser && viewReady) {
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.end();
        }
        super.onDestroy();
    }

    /**
     * The layout of the fragment.
     */
    public abstract int layoutId();

    /**
     * Reads the arguments; runs in onCreate, before the views exist.
     */
    public void onArgumentsHandle(Bundle args) {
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
     * Loads the data of the page when it is shown (see the class comment); may run several times.
     */
    public void onLazyLoad() {
    }

    /**
     * True when the fragment is a page of a ViewPager, so it waits until it is the page shown.
     */
    public boolean isInViewPager() {
        return true;
    }
}
