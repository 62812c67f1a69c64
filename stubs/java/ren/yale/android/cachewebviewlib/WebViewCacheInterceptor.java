// Stand-in for cachewebviewlib's interceptor configuration: the builder holds the settings the app
// passes, under the one-letter names it calls; WebViewCacheInterceptorInst caches by them.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {

    public static class Builder {
        final Context context;
        File cacheDir;
        long cacheSize;
        CacheType cacheType = CacheType.NORMAL;
        long connectTimeoutSecond;
        long readTimeoutSecond;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Cache directory. */
        public Builder a(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /** Cache size in bytes. */
        public Builder a(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder a(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /** Connect timeout in seconds. */
        public Builder c(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        /** Read timeout in seconds. */
        public Builder b(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }
    }
}
