// Stand-in for the Pangle (CSJ) ad SDK entry point (served only by the vendor's repository). The
// stand-in SDK has no ads: every load reports no fill (see TTAdNative).
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
