package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.adapter.ComicChapterAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.ComicThemeContract;
import com.user.quhua.helper.CategoryHelper;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.helper.UnFollowHelper;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BoughtEntity;
import com.user.quhua.model.entity.ComicChapterEntity;
import com.user.quhua.model.entity.ComicThemeEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.ComicThemePresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 【漫画详情】
 * Comic page: cover, title, author, tags and summary, the chapter list with bought and
 * need-buy marks, follow, comments and a read button that continues from the reading history.
 */
public class ComicThemeActivity extends BaseActivity<ComicThemePresenter> implements ComicThemeContract.View {

    /**
     * Set by the reader after a chapter purchase. The bought marks are reloaded when this page
     * comes back to the front.
     */
    public static boolean shouldRefresh = false;

    private ImageView mImgThumb;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvTag;
    private TextView mTvDesc;
    private TextView mBtnFollow;
    private RecyclerView mRecycler;

    private ComicChapterAdapter adapter;
    private ComicChapterEntity adRow;
    private boolean followed;

    int workId;

    public static void start(Context context, int workId) {
        Intent intent = new Intent(context, ComicThemeActivity.class);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        workId = intent.getIntExtra("work_id", 0);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_comic_theme;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mImgThumb = findViewById(R.id.imgThumb);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvAuthor = findViewById(R.id.tvAuthor);
        mTvTag = findViewById(R.id.tvTag);
        mTvDesc = findViewById(R.id.tvDesc);
        mBtnFollow = findViewById(R.id.btnFollow);
        mRecycler = findViewById(R.id.recycler);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComicChapterAdapter();
        adapter.bindToRecyclerView(mRecycler);

        // Theme, chapters and the bought ids are three separate requests for the same work.
        presenter.requestTheme(workId);
        presenter.requestChapters(workId);
        loadBoughtInfo();
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        mBtnFollow.setOnClickListener(this::onFollowClick);
        findViewById(R.id.btnRead).setOnClickListener(this::onReadClick);
        findViewById(R.id.btnComment).setOnClickListener(v -> CommentsActivity.start(this, workId, 0));
        adapter.setOnItemClickListener(this::onChapterClick);
        adapter.setOnItemChildClickListener(this::onChapterClick);
    }

    private void loadBoughtInfo() {
        // Bought ids belong to an account; a guest has none.
        if (App.hasUser()) {
            presenter.requestBoughtInfo(workId);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (shouldRefresh) {
            shouldRefresh = false;
            loadBoughtInfo();
        }
    }

    /**
     * The ad row (also its imgAd child) opens the ad; any other row opens that chapter.
     */
    private void onChapterClick(BaseQuickAdapter quickAdapter, View view, int position) {
        ComicChapterEntity chapter = adapter.getData().get(position);
        if (chapter.getAdEntity() != null) {
            chapter.getAdEntity().handle(this);
            return;
        }
        ComicReadActivity.start(this, workId, chapter.getChapterId());
    }

    /**
     * Continues at the chapter saved in the reading history, otherwise starts at the first
     * chapter of the list.
     */
    private void onReadClick(View view) {
        WorkEntity history = SQLHelper.getInstance().getWorkById(workId);
        if (history != null && history.getChapter_id() != 0) {
            ComicReadActivity.start(this, workId, history.getChapter_id());
            return;
        }
        for (ComicChapterEntity chapter : adapter.getData()) {
            if (chapter.getAdEntity() == null) {
                ComicReadActivity.start(this, workId, chapter.getChapterId());
                return;
            }
        }
        ToastUtil.getInstance().show("暂无章节");
    }

    private void onFollowClick(View view) {
        if (!App.hasUser()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        // Unfollowing asks for confirmation first; both ways answer through onFollowChanged.
        if (followed) {
            UnFollowHelper.unfollow(this, workId, presenter);
        } else {
            presenter.followWork(workId);
        }
    }

    private void showFollowState() {
        mBtnFollow.setSelected(followed);
        mBtnFollow.setText(followed ? "已关注" : "关注");
    }

    @Override
    public void showTheme(ComicThemeEntity theme) {
        if (theme == null) {
            return;
        }
        PicLoad.loadThumb(this, theme.getThumb(), mImgThumb);
        mTvTitle.setText(theme.getTitle());
        mTvAuthor.setText(theme.getAuthor());
        mTvDesc.setText(theme.getDesc());
        CategoryHelper.applyCategories(mTvTag, theme.getCategory());
        // A comic with paid chapters shows chapter thumbnails and the paid marks beside them.
        adapter.chargeEnabled = theme.getCharge() == 1;
        adapter.defaultThumb = theme.getThumb();
        followed = theme.getIsFollow() == 1;
        showFollowState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showChapters(List<ComicChapterEntity> data) {
        List<ComicChapterEntity> rows = new ArrayList<>();
        // An ad that arrived before the chapters goes on top of the list.
        if (adRow != null) {
            rows.add(adRow);
        }
        if (data != null) {
            rows.addAll(data);
        }
        adapter.setNewData(rows);
    }

    @Override
    public void showBoughtInfo(BoughtEntity entity) {
        adapter.bought = entity;
        adapter.notifyDataSetChanged();
    }

    /**
     * A null ad or status 0 shows nothing. Otherwise the ad becomes the first row of the list.
     */
    @Override
    public void showAd(AdEntity entity) {
        if (entity == null || entity.getStatus() == 0 || adRow != null) {
            return;
        }
        adRow = new ComicChapterEntity();
        adRow.setAdEntity(entity);
        adRow.setThumb(entity.getImage());
        if (adapter.getData().size() > 0) {
            adapter.getData().add(0, adRow);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void showFollowedIds(List<Integer> followedIds) {
        followed = followedIds != null && followedIds.contains(workId);
        showFollowState();
    }

    /**
     * A follow or unfollow of this page's work went through; followState 1 is followed.
     */
    @Override
    public void onFollowChanged(int workId, int position, int followState) {
        if (workId != this.workId) {
            return;
        }
        followed = followState == 1;
        showFollowState();
    }
}
