// Stand-in for cachewebviewlib's cache modes (ren.yale.android:cachewebviewlib, not served).
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
