/*
 * Binds the search screen's views to fields on SearchActivity, and clears them again later. The
 * one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor looks up each required id under that root and assigns it to the matching activity
 * field, checking the type where the field is not a plain View. unbind() nulls the same fields and
 * works only once. The fields set in the constructor and the fields nulled in unbind must stay in
 * step when a binding is added or removed.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.user.quhua.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The activity's content view must already be set, because every id looked up below is required.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not under source. The quoted text names the field in
    // that error, so a missing id can be traced to its field.
    target.topTitleView = Utils.findRequiredView(source, R.id.topTitleView, "field 'topTitleView'");
    // findRequiredViewAsType also checks the view's class. An id that exists but has another type
    // fails here, not later at the point of use.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexBox, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mRecyclerHistory = Utils.findRequiredViewAsType(source, R.id.recyclerHistory, "field 'mRecyclerHistory'", RecyclerView.class);
    target.mBtnDelAll = Utils.findRequiredView(source, R.id.delAll, "field 'mBtnDelAll'");
    target.mRecyclerComic = Utils.findRequiredViewAsType(source, R.id.recyclerComic, "field 'mRecyclerComic'", RecyclerView.class);
    target.mRecyclerArticle = Utils.findRequiredViewAsType(source, R.id.recyclerArticle, "field 'mRecyclerArticle'", RecyclerView.class);
    target.mBtnClearSearch = Utils.findRequiredView(source, R.id.clearSearch, "field 'mBtnClearSearch'");
    target.mLayoutNoSearch = Utils.findRequiredView(source, R.id.layoutNoSearch, "field 'mLayoutNoSearch'");
    target.mLayoutSearchResultList = Utils.findRequiredViewAsType(source, R.id.layoutSearchResultList, "field 'mLayoutSearchResultList'", LinearLayout.class);
    target.mLayoutArticleTitle = Utils.findRequiredView(source, R.id.layoutArticleTitle, "field 'mLayoutArticleTitle'");
    target.mLayoutComicTitle = Utils.findRequiredView(source, R.id.layoutComicTitle, "field 'mLayoutComicTitle'");
    target.noSearchResult = Utils.findRequiredView(source, R.id.noSearchResult, "field 'noSearchResult'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second unbind sees null
    // and throws instead of running again.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding views after the bindings are released.
    target.topTitleView = null;
    target.mEtSearch = null;
    target.mFlexboxLayout = null;
    target.mRecyclerHistory = null;
    target.mBtnDelAll = null;
    target.mRecyclerComic = null;
    target.mRecyclerArticle = null;
    target.mBtnClearSearch = null;
    target.mLayoutNoSearch = null;
    target.mLayoutSearchResultList = null;
    target.mLayoutArticleTitle = null;
    target.mLayoutComicTitle = null;
    target.noSearchResult = null;
  }
}
