/*
 * Contract for every ad loader: start a load reporting to a listener, then release.
 */
package com.user.quhua.ad.other;

public interface IAdLoader {
    int timeout = 3000;

    void load(IAdListener listener);

    void destroy();
}
