/*
 * Each constructor gives this text view the xemh.ttf font from the app assets in bold style. Every
 * instance creates its own Typeface.
 */
package com.user.quhua.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XETextView extends AppCompatTextView {

    public XETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public XETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XETextView(Context context) {
        super(context);
        init();
    }

    /**
     * Calling it later reloads the font and overrides any style set in XML with bold.
     */
    public void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "xemh.ttf"),
            Typeface.BOLD);
    }
}
