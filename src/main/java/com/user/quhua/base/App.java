package com.user.quhua.base;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.user.quhua.ad.ActivityWatcher;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.util.BooActivityManager;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.SPUtil;

/**
 * The application: opens the local history database, tracks the activities (the current one for
 * dialogs, and the time spent in the background for the hot-start splash) and sets up the big
 * image loader of the reader and the file downloader (DownloadHelper). It also answers who is
 * signed in.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SQLHelper.init(this);
        registerActivityLifecycleCallbacks(BooActivityManager.getInstance());
        new ActivityWatcher().register(this);
        PicLoad.init(this);
        FileDownloader.setup(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Whether a user is signed in on this device.
     */
    public static boolean hasUser() {
        return SPUtil.getUser() != null;
    }

    /**
     * Id of the signed-in user, 0 when nobody is signed in.
     */
    public long getSignedInUserId() {
        UserEntity user = SPUtil.getUser();
        return user == null ? 0 : user.getId();
    }

    /**
     * Whether the given user id is the signed-in user.
     */
    public boolean isSignedInUser(long userId) {
        UserEntity user = SPUtil.getUser();
        return user != null && user.getId() == userId;
    }

    /**
     * The signed-in user's signature, as the server gave it at sign-in or the editor saved it since;
     * empty when there is none.
     */
    public String getSummery() {
        UserEntity user = SPUtil.getUser();
        return user == null || user.getSign() == null ? "" : user.getSign();
    }

    public void setSummery(String summery) {
        UserEntity user = SPUtil.getUser();
        if (user != null) {
            user.setSign(summery);
            SPUtil.saveUser(user);
        }
    }
}
