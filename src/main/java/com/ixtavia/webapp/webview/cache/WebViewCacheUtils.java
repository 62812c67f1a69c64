/*
 * Builds a WebViewCacheInterceptor configuration around a gameCache folder in the app's external
 * files directory and passes it to WebViewCacheInterceptorInst; X5Init.init calls it during
 * initialization.
 */
package com.ixtavia.webapp.webview.cache;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebViewCacheUtils {
    public static void initCache(Context ctx){
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor
                .Builder(ctx);
        File cacheDir = new File(ctx.getExternalFilesDir(null), "gameCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // The L suffix makes the whole product a long; 1024 * 1024 * 1000 comes to 1,048,576,000.
        builder.a(cacheDir)
                //缓存目录
                .a(1024L * 1024 * 1000)
                //最大缓存容量,单位为字节
                .a(CacheType.FORCE)
                //缓存模式
                .c(20L)
                .b(20L);

        WebViewCacheInterceptorInst.d().a(builder);
    }
}
