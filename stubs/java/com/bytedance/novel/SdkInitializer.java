// Stand-in for the novel SDK's initializer. The stand-in SDK has no engine to start.
package com.bytedance.novel;

import android.util.Log;

public final class SdkInitializer {

    public static void init() {
        Log.i("NovelSdk", "novel SDK stand-in: nothing to initialize");
    }
}
