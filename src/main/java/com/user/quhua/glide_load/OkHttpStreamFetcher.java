package com.user.quhua.glide_load;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Call;

/**
 * Fetches the stream of one GlideUrl through the given OkHttp call factory, for OkHttpUrlLoader;
 * the work is done by Glide's OkHttp integration.
 */
public class OkHttpStreamFetcher extends com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher {

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        super(client, url);
    }
}
