// Stand-in for the SpringIndicator library (github.chenupt.springindicator.SpringIndicator; the served
// build takes the old support ViewPager): a row of tabs named after the pager's page titles, with a
// rounded mark behind the current tab that stretches towards the next one while the pages slide.
// Tapping a tab opens its page.
package github.chenupt.springindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SpringIndicator extends FrameLayout {

    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int INDICATOR_COLOR = Color.parseColor("#FFC107");

    private final LinearLayout tabContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    private int position;
    private float positionOffset;

    public SpringIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only FrameLayout here; the library reads its own attributes from them,
     * such as the text colors, indicator color and text size, while this stub always uses the
     * fixed colors above.
     */
    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorPaint.setColor(INDICATOR_COLOR);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int page = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(page));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                SpringIndicator.this.position = position;
                SpringIndicator.this.positionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        position = viewPager.getCurrentItem();
        positionOffset = 0;
        select(position);
    }

    private void select(int selected) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((TextView) tabContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabContainer.getChildCount();
        if (count == 0) {
            return;
        }
        View current = tabContainer.getChildAt(Math.min(position, count - 1));
        View next = tabContainer.getChildAt(Math.min(position + 1, count - 1));
        float height = getHeight();
        float radius = height * 0.3f;
        float from = current.getLeft() + current.getWidth() / 2f;
        float to = next.getLeft() + next.getWidth() / 2f;
        // The head runs ahead in the first half of the slide, the tail catches up in the second.
        float head = from + (to - from) * Math.min(1f, positionOffset * 2);
        float tail = from + (to - from) * Math.max(0f, positionOffset * 2 - 1);
        float halfWidth = Math.max(radius, current.getWidth() * 0.35f);
        indicatorRect.set(tail - halfWidth, height / 2 - radius, head + halfWidth, height / 2 + radius);
        // The library draws the mark as two circles joined by curved sides that stretch between
        // the tabs; this stub draws a single rounded rectangle instead.
        canvas.drawRoundRect(indicatorRect, radius, radius, indicatorPaint);
    }
}
