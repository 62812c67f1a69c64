/*
 * Hosts a RecommendFragment under a title bar, set up either from a recommend value or from a type
 * number plus a title. Its three restorable fields come from the launch intent or, after
 * recreation, from RecommendActivityAutoSaveState. That state is restored before super.onCreate
 * and written in onSaveInstanceState. The fragment is added only on a first creation, and
 * applyTitle picks the title from the same fields.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.config.C;
import com.user.quhua.fragment.RecommendFragment;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

public class RecommendActivity extends BaseActivity {
    /**
     * True here and never changed in this class, so saved state is restored whenever a bundle
     * exists.
     */
    private static boolean restoreEnabled = true;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @AutoRestore C.Recommend recommend;
    @AutoRestore int recommendType;
    @AutoRestore String fallbackTitle;// 没有recommend时显示的标题

    public static void startRecommend(Context context, C.Recommend recommend) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra("recommend", recommend);
        context.startActivity(intent);
    }

    public static void startByType(Context context, int recommendType, String title) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra("type", recommendType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        // startRecommend passes no "type" or "title", giving recommendType 0 and a null
        // fallbackTitle. startByType passes no "recommend", leaving it null, which selects the
        // type-based fragment and title.
        recommend = (C.Recommend) intent.getSerializableExtra("recommend");
        recommendType = intent.getIntExtra("type", 0);
        fallbackTitle = intent.getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring before super.onCreate sets the fields before any setup the base class runs
        // inside it.
        if (restoreEnabled && savedInstanceState != null) {
            RecommendActivityAutoSaveState.restoreState(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager brings back the existing fragment, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(com.qmmh.mh.R.id.container,
                            recommend == null ?
                            RecommendFragment.newInstance(recommendType)
                            :
                            RecommendFragment.newInstance(recommend))
                    .commit();
        }
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        applyTitle();
    }

    private void applyTitle() {
        if (recommend == null)
            mTvTitle.setText(fallbackTitle);
        else
            switch (recommend) {
                case HOT:
                    mTvTitle.setText(R.string.hot_work);
                    break;
                case NEW:
                    mTvTitle.setText(R.string.new_work);
                    break;
                case MAIN:
                    mTvTitle.setText(R.string.week_main_recommend);
                    break;
                case OPTIMAL:
                    mTvTitle.setText(R.string.recommend_optimal);
                    break;
                case FINE:
                    mTvTitle.setText(R.string.recommend_fine);
                    break;
                case FREE:
                    mTvTitle.setText(R.string.free);
                    break;
                // Any other value leaves the title text as it was.
                default:
                    break;
            }
    }

    public void onClickRecommendBack(View view) {
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The fields are written before super.onSaveInstanceState into the same bundle that
        // onCreate later hands to restoreState.
        RecommendActivityAutoSaveState.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
