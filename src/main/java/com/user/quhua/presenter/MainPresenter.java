/*
 * Drives the main screen's presenter work. start builds a fresh disposable set and asks the model
 * for a dialog ad, whose reply AdListener handles through this presenter's view. checkUpdate runs
 * the version check at most once per presenter instance, guarded by updateChecked. runUpdateCheck
 * configures an UpdateAppManager builder with the activity, the version endpoint under C.BASE_URL,
 * the type=android parameter and a callback. That callback turns the server JSON into an
 * UpdateAppBean by comparing the server version code with the installed one.
 */
package com.user.quhua.presenter;

import android.app.Activity;

import com.user.quhua.R;
import com.user.quhua.base.BasePresenter;
import com.user.quhua.config.C;
import com.user.quhua.contract.MainContract;
import com.user.quhua.model.MainModel;
import com.user.quhua.util.VersionUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.utils.UpdateAppHttpUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainContract.View, MainModel> implements MainContract.Presenter {

    /**
     * Set on the first checkUpdate call and never cleared, so later calls on the same instance
     * return early.
     */
    private boolean updateChecked;


    @Override
    public void start() {
        super.start();
        // The ad request below is handed this new set, so its subscription is held here.
        disposables = new CompositeDisposable();
        model.loadDialogAd(disposables, new AdListener(this));
    }


    /**
     * 检查版本更新，只执行一次
     */
    @Override
    public void checkUpdate(final Activity activity) {


        if (updateChecked) {

            return;
        }
        // The flag is set before the check runs, so a second call returns early even while the
        // first check is still in progress or after it failed.
        updateChecked = true;
        runUpdateCheck(activity);

    }

    /**
     * 配置并执行版本更新检查
     */
    @Override
    public void runUpdateCheck(final Activity activity) {


        // Extra request parameters, fixed to type=android.
        Map<String, String> params = new HashMap<>();
        params.put("type", "android");
        new UpdateAppManager
                .Builder()
                //当前Activity
                .a(activity)
                //更新地址
                .c(C.BASE_URL + "Version")
                .a(new UpdateAppHttpUtil())
                .a(true)
                //附加参数
                .a(params)
                //设置主题颜色
                .a(0xff191919)
                //设置头部图片
                .b(R.mipmap.lib_update_app_top_bg)
                .i()
                .a(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 后台返回的json
                     */

                    @Override
                    protected UpdateAppBean a(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            // Malformed JSON, or a reply without data, throws JSONException here.
                            // The bean is then returned with none of its fields set.
                            JSONObject jsonObj = new JSONObject(json);
                            JSONObject data = jsonObj.getJSONObject("data");
                            // Each <br> in the log becomes a newline and one newline is appended,
                            // so "fix<br>speed" gives "fix\nspeed\n". The match is case-sensitive,
                            // so <BR> is kept as text.
                            String updateLog = data.optString("updatelog").replaceAll("\\<br\\>", "\n") + "\n";
                            // Example: a server versioncode of 12 against an installed 11 gives
                            // "Yes", while equal codes or a missing versioncode (read as 0) give
                            // "No". A missing constraint also reads as 0, which lets the user
                            // choose.
                            updateAppBean
                                    //是否更新Yes,No
                                    .setUpdate((data.optInt("versioncode", 0) > VersionUtil.getVersionCode(activity)) ? "Yes" : "No")
                                    //新版本号
                                    .setNewVersion(data.optString("version"))
                                    //下载地址
                                    .setApkFileUrl(data.optString("apkurl"))
                                    //更新内容
                                    .setUpdateLog(updateLog)
                                    //大小
                                    .setTargetSize(data.optString("filesize"))
                                    //constraint为0时允许选择是否更新
                                    .setAllowChoose(data.optInt("constraint") == 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    /**
                     * 自定义版本更新
                     */
                    @Override
                    protected void a(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {

                        updateAppManager.b();
                    }

                    /**
                     * 不需要升级，做自己的后续逻辑
                     */
                    @Override
                    public void c() {
                        // No-update path. It hands off to onNoUpdate, which is empty in this
                        // class.
                        onNoUpdate();
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                    }


                });
    }

    @Override
    public void onNoUpdate() {
    }
}
