package com.user.quhua.helper;

import com.user.quhua.base.App;
import com.user.quhua.util.SPUtil;

public class AutoBuyHelper {

    public static boolean isOwnBuy() {
        // False when the key was never written.
        return (boolean) SPUtil.get(App.getAppContext(), "own_buy", false);
    }

    /**
     * "own_buy" true means each chapter is bought by hand (the price popup shows), so switching
     * auto-buy on stores false.
     */
    public static void setAutoBuy(boolean autoBuy) {
        SPUtil.put(App.getAppContext(), "own_buy", !autoBuy);
    }
}
