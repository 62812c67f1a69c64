/*
 * Wires the comments screen's layout to its activity: three views go into fields, and the back and
 * send buttons get listeners. Both listeners call the same onViewClicked, which tells the buttons
 * apart by view id. unbind can run only once; it clears the fields and detaches both listeners.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;

public class CommentsActivity_ViewBinding implements Unbinder {
    private CommentsActivity target;

    /**
     * The two button views are kept so unbind can remove their listeners.
     */
    private View backView;
    private View sendView;

    public CommentsActivity_ViewBinding(CommentsActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CommentsActivity_ViewBinding(final CommentsActivity target, View source)
    {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mEditComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'mEditComment'", EditText.class);

        backView = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
               // The clicked view is passed on, since the handler switches on its id.
               target.onViewClicked(p0);
            }
        });

        sendView = Utils.findRequiredView(source, R.id.btnSendComment, "method 'onViewClicked'");
        // Debouncing keeps a fast double tap from sending the comment twice.
        sendView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        CommentsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mViewPager = null;
        target.mEditComment = null;

        // Listeners are detached before the views are dropped, so the buttons no longer hold the
        // anonymous listeners that reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
