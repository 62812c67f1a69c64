/*
 * Sets left and right insets for home grid rows. Rows tagged as titles record their adapter
 * position and get no inset. Every other row's distance from the nearest recorded title above
 * decides its column, and largeSpacing is split across two columns for rows tagged "column_2", or
 * three columns otherwise. Titles are recorded only as they are measured, so a row's spacing
 * depends on its title having passed through this method first.
 */
package com.user.quhua.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.util.ScreenUtils;

import java.util.HashSet;
import java.util.Set;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG_TITLE = "title_framelayout";
    private static final String TAG_COLUMN_2 = "column_2";

    private int largeSpacing;
    private int smallSpacing;
    /**
     * Seeded with 0 so the first section counts from the top. It only grows as title rows are
     * measured and is never cleared.
     */
    private Set<Integer> positions = new HashSet<>();

    public HomeItemDecoration(Context context) {
        largeSpacing = ScreenUtils.dp2px(context, 4);
        smallSpacing = ScreenUtils.dp2px(context, 2);
        positions.add(0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);

        String tag = null;
        if (view.getTag() instanceof String) {
            tag = (String) view.getTag();
        }
        if (TAG_TITLE.equals(tag)) {
            positions.add(position);
            return;
        }

        // Starts at the position itself and shrinks to the smallest positive distance to a
        // recorded title. Position 0, or a row directly on a title position, ends at 0 and gets no
        // inset. For example, with titles {0, 5}, position 7 gives distance 2, which becomes
        // column index 1 after the decrement.
        int offsetInSection = position;
        for (int titlePosition : positions) {
            int diff = position - titlePosition;
            if (diff > 0 && diff < offsetInSection) {
                offsetInSection = diff;
            }
        }
        if (offsetInSection == 0) {
            return;
        }

        offsetInSection--;

        if (TAG_COLUMN_2.equals(tag)) {
            // Two columns: the first gets left = 1.0 and right = 0.5 of largeSpacing, the second
            // left = 0.5 and right = 1.0. So with 4 px spacing, the first gets 4 and 2.
            float orderInSpan = (offsetInSection % 2 + 1) * 1.0f;
            outRect.left = (int) ((3 - orderInSpan) / 2 * largeSpacing);
            outRect.right = (int) (orderInSpan / 2 * largeSpacing);
        } else {
            // Three columns: orders 1, 2 and 3 get left 1, 2/3 and 1/3, and right 1/3, 2/3 and 1
            // of largeSpacing. Each column totals 4/3 of largeSpacing.
            float orderInSpan = (offsetInSection % 3 + 1) * 1.0f;
            outRect.left = (int) ((4 - orderInSpan) / 3 * largeSpacing);
            outRect.right = (int) (orderInSpan / 3 * largeSpacing);
        }
    }
}
