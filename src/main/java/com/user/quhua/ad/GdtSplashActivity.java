/*
 * Shows a launch splash ad and then opens MainActivity, or opens GuideActivity when
 * PrivacyDialogHelper.isAgreed() returns false. On the first resume, loadSplashAd starts a
 * five-second fallback timer and asks a SplashAdMgr to load an ad. The manager's listener
 * callbacks, the timers and the skip label all lead to jumpToMain, whose finished flag lets
 * MainActivity start only once. When the loaded ad is a TTSplashAd, the activity cancels the
 * fallback, puts the ad view in the container, turns off the SDK countdown and runs its own
 * five-second timer that writes the remaining seconds into the skip label. The stopped flag makes
 * a return from the background leave at once.
 */
package com.user.quhua.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.user.quhua.R;
import com.user.quhua.activity.GuideActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.ad.other.IAdListener;
import com.user.quhua.ad.other.SplashAdMgr;
import com.user.quhua.dialog.PrivacyDialogHelper;

public class GdtSplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private FrameLayout adContainer;
    private TextView skipText;
    private boolean guided;
    /**
     * Format for the skip label; %d gets whole seconds, either truncated by the TTSplashAd timer
     * or rounded by the manager's onTick.
     */
    private static final String skipTextFormat = "点击跳过 %d";
    private CountDownTimer countDownTimer;
    /**
     * Set in onStop and never reset, so the next onResume sends the user to MainActivity instead
     * of showing the splash again.
     */
    private boolean stopped;
    private SplashAdMgr splashAdMgr;
    /**
     * Guard for jumpToMain, because the fallback timer, the ad timer, the label tap and several
     * listener callbacks can each reach it, some more than once.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_gdt);
        adContainer = findViewById(R.id.splash_container);
        skipText = findViewById(R.id.tvTextTime);
        // A tap on the countdown label skips straight to MainActivity.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToMain();
            }
        });
        guided = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Agreement is checked on each resume, before any ad loads; without it the splash hands
        // over to GuideActivity and closes.
        if(guided || !PrivacyDialogHelper.isAgreed()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // Only the first resume loads; a later one finds the timer running, and after a stop
            // it leaves at once. onDestroy cancels the timer and destroys the manager.
            if(countDownTimer==null) {
                loadSplashAd();
            }
            if(stopped) {
                jumpToMain();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Empty and without a super call, so the back key does nothing here; the splash ends only
     * through jumpToMain or the guide branch.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Runs only while countDownTimer is null, so once per instance. countDownTimer is reassigned
     * inside onLoaded, which is why onDestroy cancels whichever timer is current rather than a
     * fixed one.
     */
    private void loadSplashAd() {
        // Fallback in case no ad callback arrives. Ticks report the remaining milliseconds, and
        // (int)(millisUntilFinished / 1000) truncates them, e.g. 3998 gives 3 and 850 gives 0.
        // A tick that yields 0 leaves the splash, and so does onFinish, for ticks that come
        // exactly on time (the last one then reports 1000).
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int)(millisUntilFinished / 1000);
                if(time == 0) {
                    jumpToMain();
                }
            }

            @Override
            public void onFinish() {
                jumpToMain();
            }
        };
        countDownTimer.start();

        // The manager is built here, on the first resume, and loadAd is called once.
        if(splashAdMgr==null) {
            splashAdMgr = new SplashAdMgr(this, adContainer, skipText, new IAdListener() {
                @Override
                public void onLoaded(Object ad) {
                    // The fallback has to stop before the ad takes over; otherwise it would leave
                    // five seconds after the start even while the ad is still on screen.
                    countDownTimer.cancel();
                    if(ad instanceof TTSplashAd) {
                        TTSplashAd splashAd = (TTSplashAd)ad;
                        View view = splashAd.getSplashView();
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                        // With the SDK countdown off, the timer below is the only clock for a
                        // TTSplashAd, and its ticks fill the skip label.
                        splashAd.setNotAllowSdkCountdown();
                        // Replaces the fallback in the field. Ticks truncate, e.g. a first tick at
                        // 4990 ms writes 4 and one at 2100 ms writes 2. The tick under 1000 ms
                        // calls jumpToMain and also writes 0.
                        countDownTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int time = (int)(millisUntilFinished / 1000);
                                if(time == 0) {
                                    Log.e(TAG, "onTick ");
                                    jumpToMain();
                                }
                                skipText.setText(String.format(skipTextFormat, time));
                            }

                            @Override
                            public void onFinish() {
                                jumpToMain();
                            }
                        };
                        // Only onAdTimeOver leaves. Clicks, shows and skips are only logged, so
                        // the exit comes from the timer, the label tap or the manager's
                        // onDismissed.
                        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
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
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver");
                                jumpToMain();
                            }
                        });
                        // The timer starts at once, but the label becomes visible one second after
                        // the ad view is attached.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                skipText.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                        countDownTimer.start();
                    } else {
                        // Any other ad type keeps its own countdown. The label is shown at once,
                        // and its text is set by onTick below whenever the manager reports time.
                        skipText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed() {
                    Log.e(TAG, "onAdLoadFailed ");
                    jumpToMain();
                }

                @Override
                public void onDismissed() {
                    Log.e(TAG, "onSplashAdDismiss ");
                    jumpToMain();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds rather than truncates, e.g. 2600 ms shows 3 and 2400 ms shows 2;
                    // dividing by 1000.f keeps the fraction for Math.round.
                    skipText.setText(String.format(skipTextFormat, Math.round(millisUntilFinished/1000.f)));
                }
            });
        }

        // Called after the manager exists. The manager was given the container and label, so it
        // can place its own views and update the text.
        splashAdMgr.loadAd();
    }

    /**
     * On render success it clears the container and adds the ad's view when one exists. On close
     * it empties the container and destroys the ad.
     */
    private void bindExpressAd(NativeExpressADData2 ad) {
        ad.setAdEventListener(new AdEventListener(){
            @Override
            public void onClick() {
                Log.d(TAG, "GDT模板 点击");
            }

            @Override
            public void onExposed() {
                Log.d(TAG, "GDT模板 展示");
            }

            @Override
            public void onRenderSuccess() {
                Log.d(TAG, "GDT模板 渲染成功");
                // Cleared first so that a repeated render never stacks two views.
                adContainer.removeAllViews();
                if(ad.getAdView()!=null) {
                    adContainer.addView(ad.getAdView());
                }
            }

            @Override
            public void onRenderFail() {
                Log.d(TAG, "GDT模板 渲染失败");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "GDT模板 关闭");
                adContainer.removeAllViews();
                ad.destroy();
            }
        });
    }

    /**
     * Shows the template ad's view in the container once it renders, logs the other events, and
     * sets an empty dislike callback.
     */
    private void bindBannerAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "头条模板 点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "头条模板 显示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "头条模板 渲染失败 " + code + ", " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "头条模板 渲染成功");
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {

            }

            @Override
            public void onCancel() {

            }
        });
        // The download listener is attached only to ads whose interaction type is download; all
        // other ads return here.
        if(ad.getInteractionType()!= TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG, "头条模板 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "头条模板 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "头条模板 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "头条模板 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, "头条模板 点击安装");
            }
        });
    }

    /**
     * Sets a listener that only logs the show and bar-click events, then plays the video over this
     * activity with the custom-scene constant and an empty scene name.
     */
    private void showRewardVideo(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        ad.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "");
    }

    private void showGdtRewardVideo(ExpressRewardVideoAD ad) {
        // hasShown keeps the same ad from being shown twice, and the video starts muted.
        if(!ad.hasShown()) {
            ad.setVolumeOn(false);
            ad.showAD(this);
        }
    }

    private void jumpToMain() {
        if(finished) {
            return;
        }
        // The flag is set before anything else, so callbacks that fire while the activity is
        // closing return early.
        finished = true;
        // MainActivity is started before finish(), so it opens as the splash closes rather than
        // after a gap.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs however the splash ends. Clearing the container detaches the ad views, cancelling
        // the current timer keeps late ticks from calling jumpToMain, and the manager is released
        // last.
        super.onDestroy();
        if(adContainer!=null) {
            adContainer.removeAllViews();
        }
        if(countDownTimer!=null) {
            countDownTimer.cancel();
        }

        if(splashAdMgr!=null) {
            splashAdMgr.destroy();
        }
    }
}
