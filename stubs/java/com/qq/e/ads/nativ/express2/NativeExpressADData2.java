// Stand-in for the GDT ad SDK's loaded template ad. The stand-in SDK never fills, so no instance
// is ever handed out; the type is here for the app's fields, checks and listeners.
package com.qq.e.ads.nativ.express2;

import android.view.View;

public interface NativeExpressADData2 {

    View getAdView();

    void render();

    void destroy();

    void setAdEventListener(AdEventListener listener);
}
