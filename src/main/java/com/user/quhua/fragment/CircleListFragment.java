/*
 * Shows a refreshable list of circle posts whose source is chosen by listType: a topic, a user, a
 * keyword search (10), the user's own posts (6), local history (9) and others. The factory methods
 * write the arguments, and the presenter reads them back through getType, getTopicId, getAuthorId
 * and getKeyword. Clicks open posts, topics or user pages, or start like, price and delete
 * requests. Their answers return through the show and on callbacks, which first check that the row
 * at position still holds the same article. History is read from SQLHelper on every resume and has
 * a long-press selection mode reported to MainActivity and an OnSelectListener. One ad row built
 * from AdEntity is placed either into a newly loaded page or into the current list.
 */
package com.user.quhua.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.activity.ArticleDetailActivity;
import com.user.quhua.activity.ImageWatcherActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.TopicDetailActivity;
import com.user.quhua.activity.UserHomeActivity;
import com.user.quhua.adapter.CircleMsgAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseRefreshFragment;
import com.user.quhua.contract.HomeCircleListContract;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.listener.OnSelectListener;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.popupwindow.BuyChapterPopupWindow;
import com.user.quhua.presenter.HomeCircleListPresenter;
import com.user.quhua.util.LayoutHelper;
import com.user.quhua.widget.MessagePicturesLayout;
import com.xdialog.BooDialog;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleListFragment extends BaseRefreshFragment<CircleMsgEntity, CircleMsgAdapter, HomeCircleListPresenter>
        implements HomeCircleListContract.View, MessagePicturesLayout.Callback {

    /**
     * Set only by newSearchInstance; for other types the argument is missing, so getString leaves
     * it null.
     */
    @AutoRestore
    public String searchValue;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Picks the data source, the empty image, the refresh behaviour and the extra listeners; it is
     * saved under "mType".
     */
    @AutoRestore
    int listType;
    @AutoRestore
    int topicId;
    @AutoRestore
    long userId;
    private BuyChapterPopupWindow buyChapterPopup;
    private OnSelectListener selectListener;
    private AdEntity adEntity;

    @Override
    protected CircleMsgAdapter createAdapter() {
        return createCircleAdapter();
    }

    /**
     * Uses type 10 and sets no topic or user id, so both read back as 0.
     */
    public static CircleListFragment newSearchInstance(String keyword) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", 10);
        args.putString("search_value", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A plain list is a topic list with topic id 0.
     */
    public static CircleListFragment newInstance(int type) {
        return newTopicInstance(type, 0);
    }

    public static CircleListFragment newTopicInstance(int type, int topicId) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no topic id, so topicId reads back as 0 for user lists.
     */
    public static CircleListFragment newUserInstance(int type, long userId) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads every key whatever the type; missing ints and longs come back as 0 and a missing
     * string as null.
     */
    @Override
    public void onArgumentsHandle(Bundle args) {
        listType = args.getInt("type");
        topicId = args.getInt("topic_id");
        userId = args.getLong("user_id");
        searchValue = args.getString("search_value");
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // History (9) is local data, so pull to refresh is stopped and disabled and the load-more
        // listener is removed. Own posts (6) start a refresh here instead of waiting for lazy
        // loading.
        if (listType == -2 || listType == -1) {
            LayoutHelper.setEmptyImage(adapter, R.mipmap.empty_topic_detail, true);
        } else if (listType == 9) {
            mRefresh.setRefreshing(false);
            mRefresh.setEnabled(false);
            adapter.e(false);
            adapter.b(false);
            adapter.setOnLoadMoreListener(null, null);

            LayoutHelper.setEmptyView(adapter, R.mipmap.empty_history_article, 0);
        } else if (listType == 10) {
            LayoutHelper.setEmptyView(adapter, R.mipmap.ic_search_no_result, 0);
        } else if (listType == 6) {
            LayoutHelper.setEmptyView(adapter, R.mipmap.empty_my_article, 0);
            onRefresh();
        } else {
            LayoutHelper.setEmptyView(adapter, R.mipmap.default_rectangle, 0);
        }
    }

    /**
     * Only the search list is hosted outside a ViewPager.
     */
    @Override
    public boolean isInViewPager() {
        return listType != 10;
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        // The last argument is true only for the user's own posts (6).
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ArticleDetailActivity.startWithMyself(getActivity(), adapter.getData().get(position).getArticleId(), listType == 6);
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));

        // Long-press selection is wired only for the history list.
        if (listType == 9) {
            adapter.setOnItemLongClickListener((quickAdapter, view, position) -> onItemLongClick(quickAdapter, view, position));
        }
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Any child click on a real post first stores that post in the local history, whatever was
        // tapped; the ad row is never stored.
        if (!adapter.getData().get(position).isAd()) {
            SQLHelper.getInstance().saveCircleMsg(adapter.getData().get(position));
        }
        switch (view.getId()) {
            case R.id.imgHead://头像
            case R.id.tvNickname:
            case R.id.tvContent:
            case R.id.msgNum://评论数
                ArticleDetailActivity.startWithMyself(getActivity(), adapter.getData()
                        .get(position).getArticleId(), listType == 6);
                break;
            case R.id.needBuy:
                // The wait dialog stays up until the presenter answers, for example through
                // showPrice.
                WaitHelper.show(getActivity());
                presenter.requestArticlePrice(adapter.getData().get(position).getArticleId(),
                        position);
                break;
            case R.id.topic://话题id，点击话题
            case R.id.topicOne://话题id，点击话题
            case R.id.topicTwo://话题id，点击话题
                int topicIndex;
                // topicOne and topicTwo open the second and third topic, anything else the first.
                // getTopics must hold at least topicIndex + 1 entries.
                if (view.getId() == R.id.topicOne) {
                    topicIndex = 1;
                } else if (view.getId() == R.id.topicTwo) {
                    topicIndex = 2;
                } else {
                    topicIndex = 0;
                }
                TopicDetailActivity.start(getActivity(),
                        adapter.getData().get(position).getTopics().get(topicIndex).getId());
                break;
            case R.id.btnAd:
                // The ad button does nothing until showAd has delivered an ad.
                if (adEntity == null) {
                    return;
                }
                adEntity.handle(getActivity());
                break;
            case R.id.btnRemoveAd:
                adapter.c(position);
                break;
            case R.id.btnUserHome:
                long userId = adapter.getData().get(position).getUserId();
                // A user id of 0 means the row has no user to open.
                if (userId == 0) {
                    return;
                }
                UserHomeActivity.start(getActivity(), userId);
                break;
            case R.id.goodNum:
                WaitHelper.show(getActivity());
                // Sends the current like status; onArticleLikeChanged flips it when the answer
                // comes back.
                presenter.toggleLike(adapter.getData()
                        .get(position).getLikeStatus(), adapter.getData()
                        .get(position).getArticleId(), position);
                break;
            case R.id.historyBtn:
                // The checkbox lives in the button's parent row, so that parent view is passed on.
                toggleSelection((View) view.getParent(), position);
                break;
            case R.id.btnDelete:
                // Deletion runs only after confirmation; showCircleDeleted then removes the row.
                new BooDialog(getActivity()).setMessage("确认删除该帖子？").setOnConfirmListener(dialog -> {
                    WaitHelper.show(getActivity());
                    presenter.onDeleteCircle(adapter.getData()
                            .get(position).getArticleId(), position);
                    dialog.dismiss();
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Long press toggles edit mode, and entering it also selects the pressed row. The listener is
     * told the new mode, and true marks the event as consumed.
     */
    private boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (adapter.selectMode) {
            exitEditMode();
        } else {
            enterEditMode();
            toggleSelection(view, position);
        }
        if (selectListener != null) {
            selectListener.onSelectChanged(adapter.selectMode);
        }
        return true;
    }

    /**
     * Flips the row's checkbox, copies the state to its model and counts every checked model to
     * set the host's edit status. With 5 rows, 0 checked gives NO_CHOOSE, 5 gives ALL_CHOOSE and 2
     * gives CHOOSE. The host must be MainActivity.
     */
    private void toggleSelection(View view, int position) {
        CheckBox checkbox = view.findViewById(R.id.radio);
        checkbox.setChecked(!checkbox.isChecked());

        List<CircleMsgEntity> models = adapter.getData();
        models.get(position).setChecked(checkbox.isChecked());

        // lastIndex + 1 equals the list size.
        int lastIndex = models.size() - 1;
        int count = 0;
        for (int i = 0; i <= lastIndex; i++) {
            count += models.get(i).isChecked() ? 1 : 0;
        }
        ((MainActivity) getActivity()).setEditStatus(count == 0 ? MainActivity.EditStatus.NO_CHOOSE :
                (count == lastIndex + 1 ? MainActivity.EditStatus.ALL_CHOOSE :
                        MainActivity.EditStatus.CHOOSE));
    }

    @Override
    public void onLazyLoad() {
        if (listType == 9) {
            // 历史记录不需要自动加载
            return;
        }
        // Loads only an empty list; unlike a filtered list, nothing here triggers a reload once
        // rows exist.
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            onRefresh();
        }
    }

    protected CircleMsgAdapter createCircleAdapter() {
        // The adapter gets this fragment and the listType value at the moment it is created.
        return new CircleMsgAdapter(this, listType);
    }

    public CircleMsgAdapter getCircleAdapter() {
        return adapter;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        mRefresh.setColorSchemeResources(R.color.yellow);
        return mRefresh;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mRecycler;
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> thumbList, List<Uri> uriList, int position) {
        // The ad entry is no post: it is neither kept in the history nor counted.
        if (!adapter.getData().get(position).isAd()) {
            SQLHelper.getInstance().saveCircleMsg(adapter.getData()
                    .get(position));
            presenter.onArticlePictureClick(adapter.getData()
                    .get(position).getArticleId());
        }
        // The image viewer opens only when the host activity provides one.
        if (getActivity() instanceof ImageWatcherActivity) {
            ((ImageWatcherActivity) getActivity()).getImageWatcherHelper().show(imageView, thumbList, uriList);
        }
    }

    @Override
    public int getType() {
        return listType;
    }

    /**
     * getTopicId returns the list's topic and getAuthorId the user whose posts it shows.
     */
    @Override
    public int getTopicId() {
        return topicId;
    }

    @Override
    public long getAuthorId() {
        return userId;
    }

    @Override
    public String getKeyword() {
        return searchValue;
    }

    @Override
    public void showCircleInfo(String bgImg, String icon, int postNum,
                               int visitNum, String name) {
        // Topic header data reaches the screen only when the host is TopicDetailActivity.
        if (getActivity() instanceof TopicDetailActivity) {
            ((TopicDetailActivity) getActivity()).showTopicInfo(bgImg, icon, postNum, visitNum, name);
        }
    }

    @Override
    public void showCircleDeleted(int articleId, int position) {
        // A stale position whose row now holds another article is ignored.
        if (articleId
                != adapter.getData()
                .get(position).getArticleId()) {
            return;
        }
        adapter.c(position);
    }

    @Override
    public void showArticleBought(int articleId, int position) {
        CircleMsgEntity circleMsgEntity = adapter.getData()
                .get(position);
        if (articleId != circleMsgEntity.getArticleId()) {
            return;
        }
        // Status 2 marks the article as bought, and the whole list is redrawn.
        circleMsgEntity.setStatus(2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning with the buy popup still open dismisses it and refreshes non-history lists to
        // pick up a purchase.
        if (buyChapterPopup != null && buyChapterPopup.isShowing()) {
            buyChapterPopup.dismiss();
            if (listType != 9) {
                onRefresh();
            }
        }
        if (listType == 9) {
            // History is replaced from the local store on every resume.
            adapter.setNewData(SQLHelper.getInstance().listCircleMsgs());
        }
    }

    /**
     * Does nothing before the adapter exists or when already in edit mode; the host must be
     * MainActivity.
     */
    public void enterEditMode() {
        if (adapter == null) {
            return;
        }
        if (!adapter.selectMode) {
            adapter.selectMode = true;
            adapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).showEditControl();
        }
    }

    /**
     * Clears every check so that the next edit session starts with nothing selected.
     */
    public void exitEditMode() {
        if (adapter == null) {
            return;
        }
        if (adapter.selectMode) {
            adapter.selectMode = false;
            for (CircleMsgEntity model : adapter.getData()) {
                model.setChecked(false);
            }
            adapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).hideEditControl();
        }
    }

    /**
     * Has an effect only in edit mode.
     */
    public void selectAll() {
        if (adapter == null) {
            return;
        }
        if (adapter.selectMode) {
            for (CircleMsgEntity model : adapter.getData()) {
                model.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Has an effect only in edit mode.
     */
    public void deselectAll() {
        if (adapter == null) {
            return;
        }
        if (adapter.selectMode) {
            for (CircleMsgEntity model : adapter.getData()) {
                model.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelected() {
        if (adapter == null) {
            return;
        }
        if (adapter.selectMode) {
            // Removing through the iterator lets checked rows leave the list during the walk, each
            // one also being deleted from the local store.
            Iterator<CircleMsgEntity> iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                CircleMsgEntity model = iterator.next();
                if (model.isChecked()) {
                    SQLHelper.getInstance().deleteCircleMsg(model);
                    iterator.remove();
                }
            }
            // The listener is told selection ended. onHasItemsChanged(false) is sent only when
            // nothing is left.
            if (selectListener != null) {
                selectListener.onSelectChanged(false);
                if (adapter.getData().size() == 0) {
                    selectListener.onHasItemsChanged(false);
                }
            }
            // Clears any remaining checks, redraws the list and hides the host's edit controls.
            exitEditMode();
        }
    }

    @Override
    public void showPrice(ComicContentEntity.PriceBean priceBean, int articleId, int articlePosition) {

        // One popup is created lazily and reused for every later price request.
        if (null == buyChapterPopup) {
            buyChapterPopup = new BuyChapterPopupWindow(getActivity());
        }

        // The row's text becomes the title, and the second price flag is true when no user is
        // logged in.
        buyChapterPopup.setBuyIds(articleId, articlePosition)
                .setPriceInfo(priceBean, !App.hasUser())
                .setTitle(adapter.getData()
                        .get(articlePosition).getText())
                .setArticleMode(true);
        buyChapterPopup.setListener(new BuyChapterPopupWindow.Listener() {
            @Override
            public void onBought(int articleId, int articlePosition) {
                showArticleBought(articleId, articlePosition);
            }
        });
        buyChapterPopup.showDimmed();
    }

    @Override
    public void onDataLoaded(List newData, boolean isRefresh) {
        // The ad goes into the new page before the base class takes the page over, so no separate
        // redraw is needed.
        insertAd(newData); //插广告
        super.onDataLoaded(newData, isRefresh);
    }

    @Override
    public void showAd(AdEntity adEntity) {
        // Stores the ad and tries to place it in the rows already shown.
        this.adEntity = adEntity; //获取广告
        insertAd(null);
    }

    /**
     * Returns without change when there is no ad, its status is 0, the list is empty or it already
     * holds an ad row. Without a page it works on the adapter's own list and redraws it. A page of
     * 10 gets the ad at index 3, making 11 rows; a page of 4 gets it appended at index 4.
     */
    private void insertAd(List<CircleMsgEntity> newData) {
        if (adEntity == null) {
            return;
        }
        if (adEntity.getStatus() == 0) {
            return;
        }
        List<CircleMsgEntity> newDataList = newData == null ? adapter.getData() : newData;
        if (newDataList.size() == 0) {
            return;
        }
        // One ad entry per list, whichever of the ad and the page arrives first.
        for (CircleMsgEntity entity : newDataList) {
            if (entity.isAd()) {
                return;
            }
        }

        // The ad row is an ordinary post entry flagged as an ad, whose single image serves as both
        // thumbnail and full image.
        CircleMsgEntity adEntry = new CircleMsgEntity();
        adEntry.setNickname(adEntity.getUserName());
        adEntry.setText(adEntity.getUserTitle());
        adEntry.setUserface(adEntity.getUserPic());
        ArrayList<CircleMsgEntity.ImgBean> images = new ArrayList<>();
        CircleMsgEntity.ImgBean imgBean = new CircleMsgEntity.ImgBean();
        imgBean.setThumb(adEntity.getImage());
        imgBean.setImg(adEntity.getImage());
        images.add(imgBean);
        adEntry.setImg(images);
        adEntry.setAd(true);
        if (newDataList.size() > 4) {
            //广告位到 下标3
            newDataList.add(3, adEntry);
            if (newData == null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            //默认到倒数第一位
            newDataList.add(adEntry);
            if (newData == null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onArticleLikeChanged(int status, int articleId, int position) {
        CircleMsgEntity circleMsg = adapter.getData()
                .get(position);
        if (circleMsg.getArticleId() != articleId) {
            return;
        }
        // status is the like state before the toggle: 1 means liked, so the count drops and the
        // state becomes 0. For example, likenum 5 with status 1 becomes 4 with status 0, and any
        // other status adds one and sets 1.
        int likeDelta = status == 1 ? -1 : 1;
        circleMsg.setLikenum(circleMsg.getLikenum() + likeDelta);
        circleMsg.setLikeStatus(status == 1 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the back press to the image watcher helper when the host is an
        // ImageWatcherActivity.
        if (getActivity() instanceof ImageWatcherActivity) {
            ((ImageWatcherActivity) getActivity()).getImageWatcherHelper().handleBackPressed();
        }
    }

    /**
     * The listener hears selection changes from long presses and from deleteSelected.
     */
    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_circle_list;
    }
}
