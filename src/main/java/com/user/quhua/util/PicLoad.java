package com.user.quhua.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;
import com.github.piasy.biv.view.BigImageView;
import com.user.quhua.R;
import com.user.quhua.glide_load.OkHttpUrlLoader;
import com.user.quhua.glide_load.ProgressInterceptor;
import com.user.quhua.glide_load.ProgressPieIndicator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * Every image of the app goes through here (Glide): covers with the rectangle placeholder,
 * avatars round with the head placeholder, post pictures, assets, and the comic pages, which
 * BigImageView shows from a downloaded file.
 */
public class PicLoad {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Makes Glide load http images through OkHttp with ProgressInterceptor (so a loader can follow
     * a download by URL), and gives BigImageViewer its loader. App calls it once.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .build();
        Glide.get(appContext).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        BigImageViewer.initialize(new BigImageLoader(appContext));
    }

    public static void load(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Cover and list pictures; the grey rectangle shows while loading and when there is none.
     */
    public static void loadThumb(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_rectangle)
                            .error(R.mipmap.default_rectangle))
                    .into(imageView);
        }
    }

    /**
     * A user's head, cut round; the default head when there is none.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head))
                    .into(imageView);
        }
    }

    /**
     * A picture of a post. Several pictures are shown as cropped squares, a single one whole.
     */
    public static void loadImage(Context context, Uri uri, ImageView imageView, boolean oneOfSeveral) {
        if (canLoad(context)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_square)
                    .error(R.mipmap.default_square);
            Glide.with(context).load(uri)
                    .apply(oneOfSeveral ? options.centerCrop() : options.fitCenter())
                    .into(imageView);
        }
    }

    /**
     * A picture from the app's assets folder.
     */
    public static void loadAsset(Context context, String assetName, ImageView imageView) {
        load(context, ASSET_PREFIX + assetName, imageView);
    }

    /**
     * A comic page: the view takes the given size, shows the download progress as a pie and then
     * the page.
     */
    public static void loadBigImage(int width, int height, String url, BigImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
        imageView.setProgressIndicator(new ProgressPieIndicator());
        imageView.showImage(Uri.parse(url));
    }

    /**
     * Glide refuses loads for an activity that is already destroyed.
     */
    private static boolean canLoad(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    /**
     * BigImageViewer's loader: downloads the image file through Glide, reporting the progress of
     * the download and then the file.
     */
    private static class BigImageLoader implements ImageLoader {

        private final RequestManager requestManager;
        private final Map<Integer, CustomTarget<File>> targets = new ConcurrentHashMap<>();

        BigImageLoader(Context context) {
            requestManager = Glide.with(context);
        }

        @Override
        public void loadImage(int requestId, Uri uri, Callback callback) {
            cancel(requestId);
            final String url = uri.toString();
            final boolean[] downloaded = {false};
            ProgressInterceptor.LISTENER_MAP.put(url, progress -> {
                downloaded[0] = true;
                callback.onProgress(progress);
            });
            CustomTarget<File> target = new CustomTarget<File>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    callback.onStart();
                }

                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    done();
                    int type = ImageInfoExtractor.getImageType(resource);
                    if (downloaded[0]) {
                        callback.onCacheMiss(type, resource);
                    } else {
                        callback.onCacheHit(type, resource);
                    }
                    callback.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    done();
                    callback.onFail(new IOException("cannot load " + url));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    ProgressInterceptor.LISTENER_MAP.remove(url);
                }

                private void done() {
                    ProgressInterceptor.LISTENER_MAP.remove(url);
                    targets.remove(requestId);
                    callback.onFinish();
                }
            };
            targets.put(requestId, target);
            requestManager.downloadOnly().load(uri).into(target);
        }

        @Override
        public void prefetch(Uri uri) {
            requestManager.downloadOnly().load(uri).submit();
        }

        @Override
        public void cancel(int requestId) {
            CustomTarget<File> target = targets.remove(requestId);
            if (target != null) {
                requestManager.clear(target);
            }
        }

        @Override
        public void cancelAll() {
            for (Integer requestId : new ArrayList<>(targets.keySet())) {
                cancel(requestId);
            }
        }
    }
}
