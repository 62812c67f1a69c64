// Stand-in for the Banner library 1.4.x (com.youth.banner.loader.ImageLoader, not served by Maven
// Central): makes the view of one banner page and puts one item's picture into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Shows the picture of one item given to Banner.setImages (a URL, a resource id or any object the
     * subclass understands).
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view of one page.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
