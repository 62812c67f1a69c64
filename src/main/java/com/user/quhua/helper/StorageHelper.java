/*
 * Reads and writes the new-user time as a long through SPUtil under one fixed key, passing 0 as
 * the default to get.
 */
package com.user.quhua.helper;

import com.user.quhua.base.App;
import com.user.quhua.util.SPUtil;

public class StorageHelper {

    private final static String NEW_USER_TIME_KEY = "new.user.time";

    public static long getNewUserTime(){
        return (long) SPUtil.get(App.getInstance(), NEW_USER_TIME_KEY, 0L);
    }

    public static void setNewUserTime(long newUserTime){
        SPUtil.put(App.getInstance(), NEW_USER_TIME_KEY, newUserTime);
    }
}
