/*
 * Runs the splash screen that shows a splash ad from the TTAdSdk open ad SDK, or sends the first
 * run of a new version to the guide instead. Otherwise, each resume shows the skip label, and the
 * first resume starts a local countdown together with the ad request. The countdown, SDK
 * callbacks, skip label and a return from the background all end in goToMain, which lets only the
 * first call open MainActivity and finish. onDestroy cancels the countdown and clears the ad view.
 */
package com.user.quhua.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.user.quhua.R;
import com.user.quhua.activity.GuideActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.util.UIUtils;
import com.user.quhua.util.VersionUtil;

/**
 * 穿山甲开屏广告
 */

public class CSJSplashActivity extends Activity {
    private final static String TAG = "SplashActivity";
    //开屏广告加载发生超时但是SDK没有及时回调结果的时候，做的一层保护。
    private final static int AD_TIME_OUT = 3000;
    private FrameLayout splashContainer;
    private TextView timeText;
    /**
     * Decided once in onCreate. When it is true, onResume opens the guide and never loads an ad.
     */
    private boolean showGuide;
    /**
     * Set in onStop, so coming back to this page after it was stopped goes straight to main.
     */
    private boolean shouldSkipOnResume;
    private TTAdNative adNative;
    /**
     * Guard read by goToMain, so the many paths that call it navigate only once.
     */
    private boolean navigatedToMain = false;
    //跳过倒计时
    private CountDownTimer countDownTimer;
    private String adCodeId = "YOUR_AD_CODE_ID";
    /**
     * While this is false, loadSplashAd builds the slot without an express view size.
     */
    private boolean expressAdEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_csj);
        splashContainer = findViewById(R.id.splash_container);
        timeText =  findViewById(R.id.tvTextTime);
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        showGuide = VersionUtil.isNewVersion(this);

        // The skip label stays hidden until onResume shows it, so a guide redirect never displays
        // it.
        timeText.setOnClickListener(this::onSkipClick);
        timeText.setVisibility(View.GONE);
    }
    private void onSkipClick(View view) {
        goToMain();
    }

    //为了防止用户在未看广告时进入后台，再回到开屏页面，需要在此种情况下跳过广告
    @Override
    protected void onResume() {
        super.onResume();
        // Returns before the skip label and countdown are set up, so no part of the ad flow starts
        // on a guide redirect.
        if (showGuide){
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        // Only the first resume loads; a later one finds the countdown running. goToMain's flag
        // keeps the resulting triggers to one navigation.
        if (countDownTimer == null) {
            loadSplashAd();
        }
        // Checked after loading, so a resume that follows onStop leaves for main.
        if (shouldSkipOnResume) {
            goToMain();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldSkipOnResume = true;
    }

    private void loadSplashAd() {
        // The countdown runs for 5000 ms, AD_TIME_OUT plus 2000, and ticks each second. count is
        // the whole seconds left, rounded down, e.g. 4300 ms shows "4  跳过". A tick with under a
        // second left navigates to main, and so does the end when the last tick came at 1000.
        countDownTimer = new CountDownTimer(AD_TIME_OUT+2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                if (count == 0) {
                    goToMain();
                } else {
                    timeText.setText(String.format("%s  跳过", count));
                }
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
        countDownTimer.start();

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot;
        // The express variant also passes the screen width and height from UIUtils as the accepted
        // view size. Both variants request 1080 by 1920 images and support deep links.
        if (expressAdEnabled) {
            float expressViewWidth = UIUtils.getScreenWidth(this);
            float expressViewHeight = UIUtils.getScreenHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setDownloadType(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setDownloadType(1)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // AD_TIME_OUT (3000 ms) is the SDK's own load timeout. The local 5000 ms countdown started
        // above still ends the page if no callback comes.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load failure, logs and toasts the SDK message, then goes to main without
                // waiting for the countdown.
                Log.d(TAG, String.valueOf(message));
                showToast(message);
                goToMain();
            }

            @Override
            public void onTimeout() {
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns without navigating, leaving the countdown to end the page.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the page is not finishing, and the SDK
                // countdown is turned off so the local countdown and skip label govern. Without a
                // view or container the page goes to main at once.
                if (view != null && splashContainer != null && !CSJSplashActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                    //不开启SDK的开屏广告倒计时
                    ad.setNotAllowSdkCountdown();
                } else {
                    goToMain();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMain();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * The first call sets the flag, starts MainActivity and finishes. Later calls from the timer,
     * the SDK or the skip label return at once.
     */
    private void goToMain() {
        if (navigatedToMain) return;
        navigatedToMain = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Back presses are ignored, so the user leaves this page through the skip label.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from calling goToMain after the page is gone, and
        // removing views detaches the ad view.
        super.onDestroy();
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }
}
