package com.user.quhua.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavia.webapp.x5webview.X5InitListener;
import com.ixtavia.webapp.x5webview.X5Manager;
import com.bytedance.novel.pangolin.NovelSDK;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.MainContract;
import com.user.quhua.fragment.HomeBookshelfFragment;
import com.user.quhua.fragment.HomeHomeFragment;
import com.user.quhua.fragment.HomeMyselfFragment;
import com.user.quhua.helper.DownloadHelper;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.presenter.MainPresenter;
import com.user.quhua.util.PermissionHelper;
import com.user.quhua.util.ToastUtil;

import io.github.prototypez.savestate.core.annotation.AutoRestore;
import io.xujiaji.xmvp.utils.ActivityUtils;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends BaseActivity<MainPresenter> implements ImageWatcherActivity, MainContract.View {

    public static final String MINE_MESSAGE_ACTION = "mainactivity.myself.message";

    @BindView(R.id.viewPagerHome)
    ViewPager mViewPagerHome;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.layoutEditControl)
    LinearLayout mLayoutEditControl;
    @BindView(R.id.mainLine)
    View mLine;
    @BindView(R.id.btnChoose)
    Button mBtnChoose;
    @BindView(R.id.btnDelete)
    Button mBtnDelete;

    @BindView(R.id.tipButtonBarMyself)
    View tipButtonBarMyself;

    private ImageWatcherHelper imageWatcherHelper;

    private Fragment[] fragments;

    private EditStatus editStatus = EditStatus.NO_CHOOSE;

    @AutoRestore
    boolean mineUnreadCheck = false;
    @AutoRestore
    boolean mineUnreadMsg = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 携带广告实体启动
     *
     * @param context 上下文
     * @param adEntity 广告实体
     */
    public static void startWithAd(Context context, AdEntity adEntity) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("ad_entity", adEntity);
        context.startActivity(starter);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        AdEntity entity = intent.getParcelableExtra("ad_entity");
        if (entity != null) {
            entity.handle(this);
        }
    }

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;
        StatusBarUtil.b(this, null);
        StatusBarUtil.e(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            presenter.checkUpdate(this);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mineReceiver, new IntentFilter(MINE_MESSAGE_ACTION));
        X5Manager.getInstance().newBuilder(this).build().init(new X5InitListener() {
            @Override
            public void onCoreDownloadStart() { }

            @Override
            public void onCoreDownloadEnd() {
            }

            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure() {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.checkUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mineReceiver);
    }

    private BroadcastReceiver mineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!MINE_MESSAGE_ACTION.equals(intent.getAction()))
                return;

            int unreadCheckExtra = intent.getIntExtra("mineUnreadCheck", -1);
            int unreadMsgExtra = intent.getIntExtra("mineUnreadMsg", -1);

            if (unreadCheckExtra != -1)
                mineUnreadCheck = unreadCheckExtra == 1;
            if (unreadMsgExtra != -1)
                mineUnreadMsg = unreadMsgExtra == 1;

            tipButtonBarMyself.setVisibility(mineUnreadMsg || mineUnreadCheck ? View.VISIBLE : View.GONE);
        }
    };

    void download(String url, DownloadHelper.ProgressListener progressListener) {
        DownloadHelper.download(url, progressListener);
    }

    void proceedWithPermission(PermissionRequest request) {
        request.proceed();
    }

    void showPermissionDenied() {
        ToastUtil.getInstance().show("没有权限，无法下载！");
        PermissionHelper.gotoPermissionSettings();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        fragments = new Fragment[4];
        fragments[0] = NovelSDK.INSTANCE.getNovelFragment();
        fragments[1] = new HomeHomeFragment();
        fragments[2] = new HomeBookshelfFragment();
        fragments[3] = new HomeMyselfFragment();
        FragPagerAdapter fragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"", "", "", "", ""});
        mViewPagerHome.setAdapter(fragPagerAdapter);
        mViewPagerHome.setOffscreenPageLimit(4);
        mViewPagerHome.setCurrentItem(0);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mViewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {

                    case 0:
                        mRadioGroup.check(R.id.rbTopic);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.rbComic);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.rbBookshelf);
                        break;
                    case 3:
                        mRadioGroup.check(R.id.rbMyself);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBtnChoose.setOnClickListener(this::onChooseClicked);
        mBtnDelete.setOnClickListener(this::onDeleteClicked);
    }

    private void onChooseClicked(View v) {
        if (editStatus == null) return;
        if (editStatus == EditStatus.ALL_CHOOSE) {
            ((HomeBookshelfFragment) fragments[2]).deselectAll();
            setEditStatus(EditStatus.NO_CHOOSE);
        } else {
            setEditStatus(EditStatus.ALL_CHOOSE);
            ((HomeBookshelfFragment) fragments[2]).selectAll();
        }
    }

    private void onDeleteClicked(View v) {
        if (editStatus == null) return;
        if (editStatus != EditStatus.NO_CHOOSE) {
            setEditStatus(EditStatus.NO_CHOOSE);
            ((HomeBookshelfFragment) fragments[2]).deleteSelected();
        }
    }

    @OnClick({R.id.rbTopic, R.id.rbComic, R.id.rbBookshelf, R.id.rbMyself})
    public void onViewClicked(View view) {
        selectTab(view.getId());
    }

    public void selectTab(int id) {
        switch (id) {
            case R.id.rbTopic:
                showPage(0);
                break;
            case R.id.rbComic:
                showPage(1);
                break;
            case R.id.rbBookshelf:
                showPage(2);
                break;
            case R.id.rbMyself:
                showPage(3);
                break;
        }
    }

    private void showPage(int position) {
        if (position < 0 || position >= fragments.length) {
            return;
        }
        mViewPagerHome.setCurrentItem(position, false);
    }

    @Override
    public void onBackPressed() {
        if (mLine.getVisibility() == View.INVISIBLE) {
            ((HomeBookshelfFragment) fragments[2]).mBtnCancel.performClick();
            return;
        }
        if (imageWatcherHelper != null) {
            if (imageWatcherHelper.handleBackPressed())
                return;
        }
        // Settings opened from the "me" tab sit on the back stack and close first.
        if (getSupportFragmentManager().popBackStackImmediate())
            return;
        if (ActivityUtils.exitBy2Click()) {
            super.onBackPressed();
            MobclickAgent.onKillProcess(this);
        } else {
            ToastUtil.getInstance().show(R.string.click_again_exit);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageWatcherHelper != null) {
            if (imageWatcherHelper.handleBackPressed()) {

            }
        }
    }

    public enum EditStatus {
        ALL_CHOOSE, // 全部选中
        CHOOSE, // 选中某些，非全选
        NO_CHOOSE // 没有选中
    }

    public void setEditStatus(EditStatus editStatus) {
        this.editStatus = editStatus;
        switch (editStatus) {
            case CHOOSE:
                mBtnChoose.setText(R.string.choose_all);
                mBtnDelete.setClickable(true);
                mBtnDelete.setBackgroundResource(R.drawable.shape_red_bg);
                break;
            case NO_CHOOSE:
                mBtnChoose.setText(R.string.choose_all);
                mBtnDelete.setClickable(false);
                mBtnDelete.setBackgroundResource(R.drawable.shape_grey_bg);
                break;
            case ALL_CHOOSE:
                mBtnChoose.setText(R.string.cancel_choose_all);
                mBtnDelete.setClickable(true);
                mBtnDelete.setBackgroundResource(R.drawable.shape_red_bg);
                break;
        }
    }

    public void showEditControl() {
        mLine.setVisibility(View.INVISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRadioGroup, View.TRANSLATION_Y, mRadioGroup.getMeasuredHeight());
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(300).start();

        mLayoutEditControl.setVisibility(View.VISIBLE);
        mLayoutEditControl.post(this::slideInEditControl);
    }

    private void slideInEditControl() {
        mLayoutEditControl.setTranslationY(mLayoutEditControl.getMeasuredHeight());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLayoutEditControl, View.TRANSLATION_Y, 0);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(300).start();
    }

    public void hideEditControl() {
        setEditStatus(EditStatus.NO_CHOOSE);
        mLine.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRadioGroup, View.TRANSLATION_Y, 0);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(300).start();

        ObjectAnimator editControlAnim = ObjectAnimator.ofFloat(mLayoutEditControl, View.TRANSLATION_Y,
                0, mLayoutEditControl.getMeasuredHeight());
        editControlAnim.setInterpolator(new DecelerateInterpolator());
        editControlAnim.setDuration(300).start();
    }

    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this,
                    (ViewGroup) findViewById(com.qmmh.mh.R.id.container),
                    this::downloadWithProgress);
        }
        return imageWatcherHelper;
    }

    private void downloadWithProgress(String url, DonutProgress progress, ImageView imgDownload) {
        MainActivityPermissionsDispatcher.downloadWithPermissionCheck(MainActivity.this, url, new DownloadHelper.ProgressListener() {
            @Override
            public void onProgress(int current, int max) {
                progress.setProgress(current);
            }

            @Override
            public void onCompleted() {
                runOnUiThread(() -> showDownloadDone(progress, imgDownload));
            }
        });
    }

    private static void showDownloadDone(DonutProgress progress, ImageView imgDownload) {
        progress.setProgress(0);
        progress.setVisibility(View.GONE);
        imgDownload.setEnabled(false);
        imgDownload.setVisibility(View.VISIBLE);
        imgDownload.setImageResource(R.drawable.ic_coin_checked); // 表示保存成功
    }

    public static void sendUnreadCheck(Context context, boolean unread) {
        Intent intent = new Intent(MINE_MESSAGE_ACTION);
        intent.putExtra("mineUnreadCheck", unread ? 1 : 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendUnreadMsg(Context context, boolean unread) {
        Intent intent = new Intent(MINE_MESSAGE_ACTION);
        intent.putExtra("mineUnreadMsg", unread ? 1 : 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }
}
