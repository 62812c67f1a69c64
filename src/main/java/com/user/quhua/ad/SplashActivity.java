/*
 * Shows a locally stored image or GIF ad with a countdown ring, then opens MainActivity; on the
 * first run of a new version it goes to GuideActivity instead. loadAd requests a fresh AdEntity
 * from the server and saves the reply locally, while the ad shown now is the copy already in local
 * storage. When no ad is stored, or its status is 0, the splash goes straight to MainActivity. A
 * CountDownTimer lasting the ad's getTimes() milliseconds fills the ring and opens MainActivity at
 * the end. A tap on the ad opens MainActivity with the entity, and the cancel button skips; the
 * jumped flag lets only one path leave.
 */
package com.user.quhua.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.user.quhua.R;
import com.user.quhua.activity.GuideActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.util.VersionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class SplashActivity extends Activity {
    /**
     * Assigned by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.progress)
    CircleProgress mCircleProgress;
    @BindView(R.id.imgAd)
    ImageView mImgAd;
    /**
     * Read once in onCreate; when true, no ad is loaded and onResume goes to the guide.
     */
    private boolean shouldGuide;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CountDownTimer countDownTimer;
    private AdEntity adEntity;
    /**
     * Guard against starting MainActivity twice; both the ad tap and jumpToMain set it.
     */
    private boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置该Activity全屏
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager . LayoutParams . FLAG_FULLSCREEN );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        shouldGuide = VersionUtil.isNewVersion(this);
        loadAd();
    }

    private void loadAd() {
        // A new version is sent to the guide by onResume, so no request is made and no timer
        // started.
        if(shouldGuide) {
            return;
        }
        Observer<Result<AdEntity>> observer = ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result<AdEntity>>(){
            @Override
            public void onSuccess(Result<AdEntity> result) {
                if(result.getData()!=null) {
                    result.getData().saveToLocal();
                    // The subscription is disposed once the reply has been handled.
                    disposables.clear();
                    // A status of 0 in the fresh reply leaves at once, even while the stored ad is
                    // counting down.
                    if(result.getData().getStatus()==0) {
                        jumpToMain();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                disposables.clear();
            }
        }, true);
        Http.getInstance().loadAd(1, observer);

        AdEntity ad = AdEntity.fetchFromLocal();
        // Nothing is shown when no ad is stored yet or the stored one has status 0.
        if(ad==null || ad.getStatus()==0) {
            jumpToMain();
            return;
        }
        // The ring counts whole seconds. Progress is elapsed time truncated, e.g. times=3000 and
        // millisUntilFinished=1800 give 1. Ticks every 200 ms.
        mCircleProgress.setMax(ad.getTimes()/1000);
        mCircleProgress.setProgress(0);
        countDownTimer = new CountDownTimer(ad.getTimes(), 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int)((ad.getTimes()-millisUntilFinished)/1000);
                mCircleProgress.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // The last tick may fall short of the maximum, so the ring is filled before
                // leaving.
                mCircleProgress.setProgress(ad.getTimes()/1000);
                jumpToMain();

            }
        };
        countDownTimer.start();
        showAd(ad);

    }

    /**
     * Type 1 loads a still image and type 2 a GIF, preferring the local file over the remote image
     * when one exists. Any other type leaves the image empty while the timer still runs. adEntity
     * is set in every non-null case, which lets a tap open the ad.
     */
    private void showAd(AdEntity entity) {
        if(entity==null) {
            jumpToMain();
            return;
        }
        //默认
        if(entity.getType()==1) {
            Glide.with(this).load(entity.getLocalImage()==null?entity.getImage():entity.getLocalImage()).into(mImgAd);
        }
        //gif
        else if(entity.getType()==2) {
            Glide.with(this).asGif().load(entity.getLocalImage()==null?entity.getImage():entity.getLocalImage()).into(mImgAd);
        }
        adEntity = entity;
    }

    @OnClick({R.id.adsFl, R.id.btnCancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.adsFl: {
                // Before showAd has stored an entity, a tap on the ad area does nothing.
                if(adEntity==null) {
                    return;
                }
                // jumped is set so that neither onFinish nor a reply with status 0 starts a second
                // MainActivity.
                jumped = true;
                MainActivity.startWithAd(this, adEntity);
                finish();
                cancelTimer();
            }break;
            case R.id.btnCancel: {
                jumpToMain();
            }break;
        }
    }

    private void jumpToMain() {
        if(jumped) {
            return;
        }
        jumped = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // cancelTimer runs after finish so a pending onFinish cannot call this method again; the
        // jumped flag would also stop it.
        cancelTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate skipped the ad. cancelTimer does nothing when no timer exists.
        if(shouldGuide) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            cancelTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish never opens MainActivity after the splash is gone.
        cancelTimer();
    }

    private void cancelTimer() {
        if(countDownTimer!=null) {
            countDownTimer.cancel();
        }
    }

}
