// Stand-in for the Banner library 1.4.x (com.youth.banner.listener.OnBannerListener, not served by Maven
// Central): a tap on a banner picture.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
