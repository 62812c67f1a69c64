// Stand-in for the ImageWatcher library (com.github.ielse.imagewatcher.ImageWatcher, not served by Maven
// Central): a full-screen viewer over the screen's content that pages through pictures (loaded by the
// given Loader) and videos (.mp4, played by the shared ListPlayer), shows "n/total", offers a download
// button when a download listener is set, closes on a tap or on back, and reports long presses.
// Callback member names are the short ones the app uses.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.xujiaji.playermid.play.ListPlayer;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** actionTag of OnStateChangedListener: the viewer has opened. */
    public static final int STATE_ENTER_DISPLAYING = 3;
    /** actionTag of OnStateChangedListener: the viewer has closed. */
    public static final int STATE_EXIT_HIDING = 4;

    private final ViewPager pager;
    private final TextView indexView;
    private final ImageView downloadButton;
    private final DonutProgress downloadProgress;
    private final List<Uri> uris = new ArrayList<>();
    private final List<OnStateChangedListener> stateListeners = new ArrayList<>();
    private SparseArray<ImageView> thumbs;
    private Loader loader;
    private int errorImageRes;
    private OnPictureLongPressListener longPressListener;
    private OnDownloadListener downloadListener;
    private boolean showing;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;

        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        LayoutParams indexLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexLp.topMargin = (int) (16 * density);
        addView(indexView, indexLp);

        int size = (int) (40 * density);
        LayoutParams downloadLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        downloadLp.setMargins(0, 0, (int) (20 * density), (int) (24 * density));
        downloadProgress = new DonutProgress(context);
        addView(downloadProgress, downloadLp);
        downloadButton = new ImageView(context);
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setScaleType(ImageView.ScaleType.CENTER);
        downloadButton.setOnClickListener(v -> {
            if (downloadListener != null && !uris.isEmpty()) {
                // The ring takes the button's place until the listener says the download is done.
                downloadButton.setVisibility(GONE);
                downloadProgress.setProgress(0);
                downloadProgress.setVisibility(VISIBLE);
                downloadListener.onDownload(uris.get(pager.getCurrentItem()).toString(), downloadProgress, downloadButton);
            }
        });
        addView(downloadButton, new LayoutParams(downloadLp));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        setVisibility(GONE);
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    void setTranslucentStatus(int statusBarHeight) {
        ((LayoutParams) indexView.getLayoutParams()).topMargin += statusBarHeight;
    }

    void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    void addOnStateChangedListener(OnStateChangedListener listener) {
        stateListeners.add(listener);
    }

    void setOnDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Opens the viewer on the picture of the tapped thumbnail; thumbnails maps positions in urls to
     * their thumbnail views.
     */
    public void show(ImageView tapped, SparseArray<ImageView> thumbnails, List<Uri> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        uris.clear();
        uris.addAll(urls);
        thumbs = thumbnails;
        int position = 0;
        if (thumbnails != null) {
            int index = thumbnails.indexOfValue(tapped);
            if (index >= 0) {
                position = Math.max(0, Math.min(thumbnails.keyAt(index), urls.size() - 1));
            }
        }
        showing = true;
        setVisibility(VISIBLE);
        bringToFront();
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setEnabled(true);
        downloadButton.setVisibility(downloadListener != null ? VISIBLE : GONE);
        downloadProgress.setVisibility(GONE);
        pager.setAdapter(new PagesAdapter());
        pager.setCurrentItem(position, false);
        onPageShown(position);
        for (OnStateChangedListener listener : new ArrayList<>(stateListeners)) {
            listener.a(this, position, uris.get(position), STATE_ENTER_DISPLAYING);
        }
    }

    /**
     * Closes the viewer if it is open; returns whether it was.
     */
    public boolean handleBackPressed() {
        if (!showing) {
            return false;
        }
        int position = pager.getCurrentItem();
        Uri uri = position < uris.size() ? uris.get(position) : null;
        showing = false;
        ListPlayer.p().stop();
        setVisibility(GONE);
        pager.setAdapter(null);
        for (OnStateChangedListener listener : new ArrayList<>(stateListeners)) {
            listener.a(this, position, uri, STATE_EXIT_HIDING);
        }
        return true;
    }

    private void onPageShown(int position) {
        indexView.setText((position + 1) + " / " + uris.size());
        indexView.setVisibility(uris.size() > 1 ? VISIBLE : GONE);
        ListPlayer.p().stop();
        View page = pager.findViewWithTag(position);
        if (page != null && isVideo(uris.get(position))) {
            ListPlayer.p().play((ViewGroup) page, uris.get(position));
        }
    }

    private static boolean isVideo(Uri uri) {
        String path = uri.getPath();
        return path != null && path.toLowerCase().endsWith(".mp4");
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final FrameLayout page = new FrameLayout(container.getContext());
            page.setTag(position);
            final Uri uri = uris.get(position);
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView thumb = thumbs != null ? thumbs.get(position) : null;
            if (thumb != null && thumb.getDrawable() != null) {
                image.setImageDrawable(thumb.getDrawable());
            }
            page.setOnClickListener(v -> handleBackPressed());
            page.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.a(page, uri, position);
                }
                return true;
            });
            container.addView(page);
            if (isVideo(uri)) {
                if (position == pager.getCurrentItem()) {
                    ListPlayer.p().play(page, uri);
                }
            } else if (loader != null) {
                loader.load(getContext(), uri, new LoadCallback() {
                    @Override
                    public void a(Drawable resource) {
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void b(Drawable errorDrawable) {
                        if (errorDrawable != null) {
                            image.setImageDrawable(errorDrawable);
                        } else if (errorImageRes != 0) {
                            image.setImageResource(errorImageRes);
                        }
                    }

                    @Override
                    public void c(Drawable placeholder) {
                        if (placeholder != null && image.getDrawable() == null) {
                            image.setImageDrawable(placeholder);
                        }
                    }
                });
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Loads the picture at uri and reports through the callback.
     */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    /**
     * a: the picture is ready; b: loading failed; c: loading started (placeholder).
     */
    public interface LoadCallback {
        void a(Drawable resource);

        void b(Drawable errorDrawable);

        void c(Drawable placeholder);
    }

    /**
     * A picture was long-pressed: its page, its uri and its position.
     */
    public interface OnPictureLongPressListener {
        void a(FrameLayout container, Uri picture, int position);
    }

    /**
     * The first method reports steps of an opening/closing animation (this viewer opens and closes at
     * once, so it does not call it); the second reports the new state (actionTag
     * STATE_ENTER_DISPLAYING or STATE_EXIT_HIDING).
     */
    public interface OnStateChangedListener {
        void a(ImageWatcher imageWatcher, FrameLayout container, int position, Uri uri, float animatedValue, int actionTag);

        void a(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    /**
     * The download button of the shown picture was tapped: the picture's url, a progress ring to fill
     * and the button.
     */
    public interface OnDownloadListener {
        void onDownload(String url, DonutProgress progress, ImageView downloadButton);
    }
}
