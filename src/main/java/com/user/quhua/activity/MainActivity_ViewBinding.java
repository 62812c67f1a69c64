package com.user.quhua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  private View tabMyselfView;
  private View tabBookshelfView;
  private View tabComicView;
  private View tabTopicView;

  public MainActivity_ViewBinding(MainActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    this.activity = activity;

    activity.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewPagerHome, "field 'mViewPagerHome'", ViewPager.class);
    activity.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    activity.mLayoutEditControl = Utils.findRequiredViewAsType(source, R.id.layoutEditControl, "field 'mLayoutEditControl'", LinearLayout.class);
    activity.mLine = Utils.findRequiredView(source, R.id.mainLine, "field 'mLine'");
    activity.mBtnChoose = Utils.findRequiredViewAsType(source, R.id.btnChoose, "field 'mBtnChoose'", Button.class);
    activity.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", Button.class);
    activity.tipButtonBarMyself = Utils.findRequiredView(source, R.id.tipButtonBarMyself, "field 'tipButtonBarMyself'");

    tabMyselfView = Utils.findRequiredView(source, R.id.rbMyself, "method 'onViewClicked'");
    tabMyselfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });

    tabBookshelfView = Utils.findRequiredView(source, R.id.rbBookshelf, "method 'onViewClicked'");
    tabBookshelfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });

    tabComicView = Utils.findRequiredView(source, R.id.rbComic, "method 'onViewClicked'");
    tabComicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });

    tabTopicView = Utils.findRequiredView(source, R.id.rbTopic, "method 'onViewClicked'");
    tabTopicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mViewPagerHome = null;
    activity.mRadioGroup = null;
    activity.mLayoutEditControl = null;
    activity.mLine = null;
    activity.mBtnChoose = null;
    activity.mBtnDelete = null;
    activity.tipButtonBarMyself = null;

    tabMyselfView.setOnClickListener(null);
    tabMyselfView = null;
    tabBookshelfView.setOnClickListener(null);
    tabBookshelfView = null;
    tabComicView.setOnClickListener(null);
    tabComicView = null;
    tabTopicView.setOnClickListener(null);
    tabTopicView = null;
  }
}
