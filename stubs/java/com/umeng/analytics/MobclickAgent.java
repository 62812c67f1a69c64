// Stand-in for the Umeng analytics SDK's MobclickAgent: the served jar's bytecode fails
// verification under Robolectric, and analytics is not rebuilt here. It reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onKillProcess(Context context) {
    }
}
