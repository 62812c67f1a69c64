/*
 * Shows search results for a keyword in one hosted fragment: a recommend list when the type extra
 * is TYPE_RECOMMEND, and a circle list for any other type. The keyword and type come from the
 * intent. Pressing the keyboard's search action stores the new term in a history string in SPUtil
 * and refreshes the same fragment with it. The screen also serves an image viewer, created on
 * first request; its download goes through the permissions dispatcher, which calls back into
 * download or onPermissionDenied, and its back handling comes before the activity's.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaeger.library.StatusBarUtil;
import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.base.BaseRefreshFragment;
import com.user.quhua.fragment.CircleListFragment;
import com.user.quhua.fragment.RecommendFragment;
import com.user.quhua.helper.DownloadHelper;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.helper.ViewHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.util.PermissionHelper;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import permissions.dispatcher.PermissionRequest;

/**
 * 搜索的时候使用类似的activity
 */
public class Search2Activity extends BaseActivity implements ImageWatcherActivity {

    /**
     * Only TYPE_RECOMMEND is compared in this class; 11, the default 0 and any other value all
     * lead to the circle list.
     */
    public static final int TYPE_CIRCLE = 11;
    public static final int TYPE_RECOMMEND = 12;

    private CircleListFragment circleListFragment;
    private RecommendFragment recommendFragment;
    /**
     * Saved and restored through Search2ActivityAutoSaveState, so the fragment branch matches
     * after recreation.
     */
    @AutoRestore
    int type;
    private String keyword;

    public static void start(Context context, int type, String keyword) {
        Intent intent = new Intent(context, Search2Activity.class);
        intent.putExtra("search", keyword);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.clearSearch)
    View mBtnClearSearch;
    @BindView(R.id.topTitleView)
    View topTitleView;

    @Override
    public int layoutId() {
        return R.layout.activity_search2;
    }

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;
        StatusBarUtil.b(this, null);
        StatusBarUtil.e(this);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        keyword = intent.getStringExtra("search");
        // A missing type reads as 0, which selects the circle list.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate; the restored one is taken up.
        if (savedInstanceState == null) {
            BaseRefreshFragment fragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (type == TYPE_RECOMMEND) {
                fragment = recommendFragment = RecommendFragment.newInstance(keyword);
            } else {
                fragment = circleListFragment = CircleListFragment.newSearchInstance(keyword);
            }
            transaction.add(com.qmmh.mh.R.id.container, fragment).commit();
        } else if (type == TYPE_RECOMMEND) {
            // Only the field that matches type is set; the other stays null.
            recommendFragment = (RecommendFragment) getSupportFragmentManager().findFragmentById(com.qmmh.mh.R.id.container);
        } else {
            circleListFragment = (CircleListFragment) getSupportFragmentManager().findFragmentById(com.qmmh.mh.R.id.container);
        }
    }

    public void onClickSearch2Back(View view) {
        finish();
    }

    private void search(String keyword) {
        SoftKeyUtil.hideSoftKeyboard(Search2Activity.this);
        // The history is one string whose entries are joined by the separator "<!--分割-->", newest
        // first. The old history gets a leading separator, and any separator-keyword-separator run
        // is replaced by one separator to drop an earlier copy. The leading separator is then cut
        // off and the keyword is put in front. Example with history "b<sep>a" and keyword "b":
        // "<sep>b<sep>a" becomes "<sep>a", then "a", and the stored value is "b<sep>a". With an
        // empty history it stores "b<sep>".
        SPUtil.put(this, "search_history", keyword + "<!--分割-->" + ("<!--分割-->" + SPUtil.get(this, "search_history", "")).replace("<!--分割-->" + keyword + "<!--分割-->", "<!--分割-->").substring("<!--分割-->".length()));
        WaitHelper.show(this);

        // The search reuses the fragment created in onCreate and only changes its keyword before
        // refreshing; it is chosen by the same test as in onCreate.
        if (type != TYPE_RECOMMEND) {
            circleListFragment.searchValue = keyword;
            circleListFragment.onRefresh();
        } else {
            recommendFragment.searchKeyword = keyword;
            recommendFragment.onRefresh();
        }
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewHelper.applyTopMargin(topTitleView);

        mEtSearch.setText(keyword);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        mEtSearch.setOnEditorActionListener(this::onEditorAction);

        mBtnClearSearch.setOnClickListener(this::clearSearch);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the clear button also hides for it.
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    mBtnClearSearch.setVisibility(View.GONE);
                } else {
                    mBtnClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Returning false for other actions or a
        // blank box leaves them to the default handling, so an empty search does nothing.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            String keyword = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                return false;
            }
            search(keyword);
            return true;
        }
        return false;
    }

    private void clearSearch(View v) {
        mEtSearch.setText("");
    }

    /**
     * 带有权限控制的下载
     */
    void download(String url, DownloadHelper.ProgressListener listener) {
        // Called by the permissions dispatcher, either at once when permission is already held or
        // after a grant.
        DownloadHelper.download(url, listener);
    }

    /**
     * 让权限申请继续
     */
    void proceedWithPermission(final PermissionRequest request) {
        // The dispatcher calls this when a rationale should be shown; proceeding shows no
        // explanation and goes straight to the system permission request.
        request.proceed();
    }

    /**
     * 拒绝权限请求的时候提示
     */
    void onPermissionDenied() {
        ToastUtil.getInstance().show("没有权限，无法下载！");
        // After the toast, sends the user to the permission settings, since the request was
        // refused.
        PermissionHelper.gotoPermissionSettings();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so a pending download can be resumed or refused; the dispatcher
        // ignores results with other request codes.
        Search2ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // An open image viewer takes back presses first; the screen only closes when the viewer
        // reports it did not consume the press.
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {

        }
    }

    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        // Created on the first call and reused, with the containerRoot view and downloadImage as
        // its download callback.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this,
                    findViewById(R.id.containerRoot),
                    this::downloadImage
            );
        }
        return imageWatcherHelper;
    }

    private void downloadImage(String url, final DonutProgress progress, final ImageView view) {
        Search2ActivityPermissionsDispatcher.downloadWithPermissionCheck(this, url, new DownloadHelper.ProgressListener() {
            @Override
            public void onProgress(int percent, int total) {
                progress.setProgress(percent);
            }

            @Override
            public void onCompleted() {
                // Completion is moved onto the UI thread before touching views, since it may be
                // reported from the download's thread.
                runOnUiThread(() -> applyCompleted(progress, view));
            }
        });
    }

    /**
     * Resets and hides the ring, then shows the view disabled with the checked icon, so the
     * finished download cannot be started again from it.
     */
    private static void applyCompleted(final DonutProgress progress, final ImageView view) {
        progress.setProgress(0);
        progress.setVisibility(View.GONE);
        view.setEnabled(false);
        view.setVisibility(View.VISIBLE);
        view.setImageResource(R.drawable.ic_coin_checked);
    }

}
