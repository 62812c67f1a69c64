package com.user.quhua.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.base.App;

/**
 * The views a list shows while it has no rows: a centred picture, optionally with a line of text
 * under it.
 */
public class LayoutHelper {

    /**
     * @param imgRes  picture of the empty list
     * @param textRes text under it, 0 for none
     */
    public static void setEmptyView(BaseQuickAdapter adapter, int imgRes, int textRes) {
        adapter.setEmptyView(buildEmptyView(imgRes, textRes));
    }

    /**
     * As above; tapping the empty view calls listener (for example to go and log in).
     */
    public static void setEmptyView(BaseQuickAdapter adapter, int imgRes, int textRes, View.OnClickListener listener) {
        View emptyView = buildEmptyView(imgRes, textRes);
        emptyView.setOnClickListener(listener);
        adapter.setEmptyView(emptyView);
    }

    /**
     * @param headerAndEmpty true to keep the list's header rows above the empty picture
     */
    public static void setEmptyImage(BaseQuickAdapter adapter, int imgRes, boolean headerAndEmpty) {
        adapter.i(headerAndEmpty);
        adapter.setEmptyView(buildEmptyView(imgRes, 0));
    }

    private static View buildEmptyView(int imgRes, int textRes) {
        Context context = App.getAppContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = ScreenUtils.dp2px(context, 32);
        layout.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(context);
        image.setImageResource(imgRes);
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (textRes != 0) {
            TextView text = new TextView(context);
            text.setText(textRes);
            text.setTextColor(context.getResources().getColor(R.color.grey));
            text.setGravity(Gravity.CENTER);
            layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }
}
