/*
 * Plugs OkHttp into Glide as the network loader for GlideUrl models, producing an InputStream.
 * Factory.build gives each loader the factory's Call.Factory. buildLoadData pairs the GlideUrl,
 * used as the cache key, with an OkHttpStreamFetcher that makes the request through that
 * Call.Factory. The no-argument Factory shares one lazily created OkHttpClient across every such
 * factory.
 */
package com.user.quhua.glide_load;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Width, height and options are ignored, so the fetch depends only on the URL, and the
        // GlideUrl itself is the source key of the returned LoadData.
        return new LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, so once registered this loader serves all of them.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile Call.Factory sInternalClient;
        private final Call.Factory client;

        /**
         * Double-checked locking: the volatile field makes the client built inside the lock
         * visible to other threads, and the second null check stops two threads that both saw null
         * from creating two clients.
         */
        private static Call.Factory getInternalClient() {
            if (sInternalClient == null) {
                synchronized (Factory.class) {
                    if (sInternalClient == null) {
                        sInternalClient = new OkHttpClient();
                    }
                }
            }
            return sInternalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * Nothing is released here, and the shared client is kept after teardown.
         */
        @Override
        public void teardown() {
        }
    }
}
