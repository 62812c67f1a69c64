// Stand-in for the Banner library 1.4.x (com.youth.banner.Transformer, not served by Maven Central): the
// page animations Banner.setBannerAnimation accepts.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.ZoomOutSlideTransformer;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;
}
