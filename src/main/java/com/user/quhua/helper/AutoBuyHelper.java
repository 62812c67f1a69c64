package com.user.quhua.helper;

import com.user.quhua.base.App;
import com.user.quhua.util.SPUtil;

public class AutoBuyHelper {

    public static boolean isOwnBuy() {
        // False when the key was never written.
        return (boolean) SPUtil.get(App.getAppContext(), "own_buy", false);
    }

    public static void setOwnBuy(boolean isOwnBuy) {
        SPUtil.put(App.getAppContext(), "own_buy", !isOwnBuy);
    }
}
