/*
 * Shows a splash ad and then closes with finish() alone, so the screen returns to the activity
 * below it in the back stack instead of starting MainActivity. It follows GdtSplashActivity's flow
 * without the privacy check. On the first resume, loadSplashAd starts a five-second fallback timer
 * and a SplashAdMgr load, and a TTSplashAd gets its own timer that fills the skip label. Every
 * exit path goes through finishSplash, whose finished flag makes finish run once. The stopped flag
 * closes the splash when it resumes after a stop, and onDestroy cancels the current timer and
 * releases the manager.
 */
package com.user.quhua.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.user.quhua.R;
import com.user.quhua.ad.other.IAdListener;
import com.user.quhua.ad.other.SplashAdMgr;

public class HotSplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private FrameLayout adContainer;
    private TextView skipText;
    private boolean guided;
    private static final String skipTextFormat = "点击跳过 %d";
    private CountDownTimer countDownTimer;
    /**
     * Set in onStop and never cleared, so after a stop the next resume closes the splash.
     */
    private boolean stopped;
    private SplashAdMgr splashAdMgr;
    /**
     * Guard for finishSplash; the timers, the label tap and the manager callbacks can each reach
     * it.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_gdt);
        adContainer = findViewById(R.id.splash_container);
        skipText = findViewById(R.id.tvTextTime);
        // The label reads "点击跳过 N", so a tap on it closes the splash as in GdtSplashActivity.
        skipText.setOnClickListener(view -> finishSplash());
        guided = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume loads; a later one finds the timer running.
        if(countDownTimer==null) {
            loadSplashAd();
        }
        if(stopped) {
            finishSplash();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Without a super call the back key is ignored, so only the ad flow or the label tap closes
     * the splash.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Runs once per instance because onResume calls it only while countDownTimer is null; onLoaded
     * may later swap in the ad timer.
     */
    private void loadSplashAd() {
        // Fallback when no ad callback arrives. A tick with under 1000 ms left truncates to 0 and
        // closes the splash; onFinish closes it when the last tick came exactly at 1000.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int)(millisUntilFinished / 1000);
                if(time == 0) {
                    finishSplash();
                }
            }

            @Override
            public void onFinish() {
                finishSplash();
            }
        };
        countDownTimer.start();

        if(splashAdMgr==null) {
            splashAdMgr = new SplashAdMgr(this, adContainer, skipText, new IAdListener() {
                @Override
                public void onLoaded(Object ad) {
                    // The fallback is stopped so it cannot close the splash while the loaded ad is
                    // still showing.
                    countDownTimer.cancel();
                    if(ad instanceof TTSplashAd) {
                        TTSplashAd splashAd = (TTSplashAd)ad;
                        View view = splashAd.getSplashView();
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                        // The SDK countdown is disabled; the timer below drives both the exit and
                        // the label text, e.g. 3400 ms left writes 3.
                        splashAd.setNotAllowSdkCountdown();
                        countDownTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int time = (int)(millisUntilFinished / 1000);
                                if(time == 0) {
                                    Log.e(TAG, "onTick ");
                                    finishSplash();
                                }
                                skipText.setText(String.format(skipTextFormat, time));
                            }

                            @Override
                            public void onFinish() {
                                finishSplash();
                            }
                        };
                        // Only onAdTimeOver closes the splash; the other callbacks just log.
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
                                finishSplash();
                            }
                        });
                        // The label becomes visible one second after the ad view is added, while
                        // the timer starts at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                skipText.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                        countDownTimer.start();
                    } else {
                        // Non-TT ads show the label at once; the manager's onTick supplies its
                        // text.
                        skipText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed() {
                    Log.e(TAG, "onAdLoadFailed ");
                    // Failure and dismissal both close at once; finishSplash ignores the fallback
                    // when it fires later.
                    finishSplash();
                }

                @Override
                public void onDismissed() {
                    Log.e(TAG, "onSplashAdDismiss ");
                    finishSplash();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounded, unlike the TT timer's truncation: 1600 ms gives 2.
                    skipText.setText(String.format(skipTextFormat, Math.round(millisUntilFinished/1000.f)));
                }
            });
        }

        // Reached on the first resume, right after the manager is created.
        splashAdMgr.loadAd();
    }

    /**
     * When rendering succeeds, replaces the container's content with the ad view if the ad has
     * one. When the ad closes, empties the container and destroys the ad.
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
     * Closes without starting anything else. The flag makes repeated calls from timers and
     * callbacks return early.
     */
    private void finishSplash() {
        if(finished) {
            return;
        }
        finished = true;
        finish(); }

    @Override
    protected void onDestroy() {
        // The current timer is cancelled so no later tick reaches finishSplash, and the manager
        // releases its ad.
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
