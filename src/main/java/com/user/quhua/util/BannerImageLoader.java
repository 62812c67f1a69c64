package com.user.quhua.util;

import android.content.Context;
import android.widget.ImageView;

import com.user.quhua.model.entity.BannerEntity;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the pictures of the home banner, whose items are BannerEntity objects (their thumb); a
 * plain URL works too.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = path instanceof BannerEntity ? ((BannerEntity) path).getThumb() : String.valueOf(path);
        PicLoad.loadThumb(context.getApplicationContext(), url, imageView);
    }
}
