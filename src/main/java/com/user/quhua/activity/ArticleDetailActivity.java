/*
 * Shows one article: a header built from item_circle_message sits above a paged comment list, with
 * like, topic, image-viewer, unlock-purchase and report actions. The article id comes in through
 * the intent, and the presenter answers through the View callbacks here (showCircleMessage,
 * showCommentLiked, onArticleLikeChanged, showPrice, showReportReasons). showCircleMessage stores
 * the entity in circleMsg, which the like, price and purchase paths read, so those need the
 * article to have loaded first. The article id, topic ids and self flag are kept across recreation
 * through the @AutoRestore fields.
 */
package com.user.quhua.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.jaeger.library.StatusBarUtil;
import com.user.quhua.R;
import com.user.quhua.adapter.ArticleCommentAdapter;
import com.user.quhua.adapter.CircleMsgAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseRefreshActivity;
import com.user.quhua.contract.ArticleDetailContract;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.helper.ViewHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ReportContentEntity;
import com.user.quhua.popupwindow.ArticleDetailPopupWindow;
import com.user.quhua.popupwindow.BuyChapterPopupWindow;
import com.user.quhua.presenter.ArticleDetailPresenter;
import com.user.quhua.util.LayoutHelper;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.widget.MessagePicturesLayout;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.List;

/**
 * The generic arguments make comment beans the list items, ArticleCommentAdapter the adapter and
 * ArticleDetailPresenter the presenter of the refresh base class.
 */
public class ArticleDetailActivity extends BaseRefreshActivity<CircleMsgEntity.CommentBean, ArticleCommentAdapter, ArticleDetailPresenter> implements ArticleDetailContract.View{
    @BindView(R.id.topTitleView)    View topTitleView;
    @BindView(R.id.refresh)         SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)        RecyclerView recycler;
    /**
     * Filled from the "article_id" extra and 0 when it is absent; it is sent with every presenter
     * request that takes an article id and stamped onto the loaded entity.
     */
    @AutoRestore
    int articleId;
    /**
     * Topic ids stay 0 until showCircleMessage reads the first, second and third topics; the topic
     * click handlers open a topic page only for a non-zero id.
     */
    @AutoRestore
    int topicId;
    @AutoRestore
    int topicIdOne;
    @AutoRestore
    int topicIdTwo;
    /**
     * When true, onInitCircle hides the report button, so the reader cannot report their own
     * article.
     */
    @AutoRestore
    boolean isMyselfArticle;
    /**
     * Null until the first showCircleMessage call; the like, price and purchase paths dereference
     * it.
     */
    CircleMsgEntity circleMsg;


    private ImageWatcherHelper imageWatcherHelper;
    TopHeadViewHolder topHeadViewHolder;
    /**
     * Created on the first showPrice, then reused and reconfigured on every later call.
     */
    private BuyChapterPopupWindow buyChapterPopupWindow;

    /**
     * Holds lookups into the inflated header layout, so showCircleMessage and the listeners reach
     * its views without repeated findViewById calls.
     */
    public static class TopHeadViewHolder{
        View rootView;
        MessagePicturesLayout pictures;
        TextView nicknameView,contentView,topicView,topicOneView,topicTwoView;
        TextView msgNumView, goodNumView,watchNumView;
        ImageView headImage;
        View needBuyView,paidView;
        public TopHeadViewHolder(View v) {
            rootView = v;
            pictures = v.findViewById(R.id.messagePictures);
            nicknameView = v.findViewById(R.id.tvNickname);
            contentView = v.findViewById(R.id.tvContent);
            topicView = v.findViewById(R.id.topic);
            topicOneView = v.findViewById(R.id.topicOne);
            topicTwoView = v.findViewById(R.id.topicTwo);

            msgNumView = v.findViewById(R.id.msgNum);
            goodNumView = v.findViewById(R.id.goodNum);
            headImage   = v.findViewById(R.id.imgHead);
            needBuyView = v.findViewById(R.id.needBuy);
            paidView = v.findViewById(R.id.imgPaid2);
            watchNumView = v.findViewById(R.id.watchNum);
        }
    }

    /**
     * Opens the page without the self extra, so isMyselfArticle reads false and the report button
     * stays visible.
     */
    public static void start(Context context, int articleId){
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    //是否文章自己观看标志位
    public static void startWithMyself(Context context, int articleId, boolean isMyselfArticle){
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("is_myself_article",isMyselfArticle);
        context.startActivity(intent);
    }

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;

        StatusBarUtil.b(this, null);
        StatusBarUtil.e(this);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        // Missing extras give 0 and false.
        articleId = intent.getIntExtra("article_id", 0);
        isMyselfArticle = intent.getBooleanExtra("is_myself_article",false);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewHelper.applyTopMargin(topTitleView);
        // Inflated with recycler as parent but not attached, so it gets list-row layout params; it
        // is handed to the adapter later, in showCircleMessage.
        topHeadViewHolder = new TopHeadViewHolder(LayoutInflater.from(this).inflate(R.layout.item_circle_message, recycler, false));
        adapter.i(true);

        LayoutHelper.setEmptyImage(adapter, R.mipmap.empty_comment, true);
        // The first load starts only after the header holder exists, so the presenter's callbacks
        // always find topHeadViewHolder set.
        onRefresh();
        if (isMyselfArticle)
            findViewById(R.id.btnReport).setVisibility(View.GONE);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        // Posted so it runs after layoutEditComment is laid out; keepAboveKeyboard then keeps the
        // comment bar above the soft keyboard inside the container.
        layoutEditComment.post(new Runnable() {
            @Override
            public void run() {
                SoftKeyUtil.keepAboveKeyboard(findViewById(com.qmmh.mh.R.id.container), layoutEditComment, 0);
            }
        });

        // 评论条目监听事件(一级回复)
        adapter.setOnItemClickListener((quickAdapter, view, position) ->{
            ArticleDetailActivity.this.showReplyPopup(quickAdapter, view, position);
        });

        //条目中子项的单击事件
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->{
            ArticleDetailActivity.this.onCommentChildClick(quickAdapter, view, position);
        });

        //点赞按钮
        topHeadViewHolder.goodNumView.setOnClickListener(view -> {
            ArticleDetailActivity.this.onLikeArticleClick(view);
        });

        //具体照片点击事件
        topHeadViewHolder.pictures.setCallback((view, array, list, position) -> {
            ArticleDetailActivity.this.showImageWatcher(view, array, list, position);
        });

        //话题按钮
        topHeadViewHolder.topicView.setOnClickListener(view -> {
            ArticleDetailActivity.this.onTopicClick(view);
        });
        topHeadViewHolder.topicOneView.setOnClickListener(view -> {
            ArticleDetailActivity.this.onTopicOneClick(view);
        });
        topHeadViewHolder.topicTwoView.setOnClickListener(view -> {
            ArticleDetailActivity.this.onTopicTwoClick(view);
        });

        //已付费图标
        topHeadViewHolder.paidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //待解锁图标
        topHeadViewHolder.needBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WaitHelper.show(ArticleDetailActivity.this);
                // Index 0 is sent with the request; showPrice receives the id and index back and
                // hands them to the purchase popup.
                presenter.requestArticlePrice(articleId, 0);
            }
        });
    }

    //点击评论列表条目
    private void showReplyPopup(BaseQuickAdapter quickAdapter, View view, int position) {
        // Tapping one's own comment does nothing: the comment uid string is compared with the
        // signed-in id in decimal form, e.g. uid "42" matches user 42.
        if(this.adapter.getItem(position).getUid().equals(String.valueOf(App.getInstance().getSignedInUserId()))){
            return;
        }else {
            // A popup offers a reply, and choosing it opens a dialog with a text field and release
            // and cancel buttons.
            ArticleDetailPopupWindow articleDetailPopupWindow = new ArticleDetailPopupWindow(ArticleDetailActivity.this);
            articleDetailPopupWindow.setListener(new ArticleDetailPopupWindow.Listener() {
                @Override
                public void onReply() {
                    Dialog dialog = new Dialog(ArticleDetailActivity.this);
                    dialog.setContentView(R.layout.dialog_secondcomment);
                    EditText editText = dialog.findViewById(R.id.etSecondComment);
                    Button btRelease = dialog.findViewById(R.id.btRelease);
                    Button btCancel = dialog.findViewById(R.id.btCancel);
                    btRelease.setOnClickListener(button -> {
                        submitReply(editText, position, dialog, button);
                    });
                    btCancel.setOnClickListener(button -> {
                        dismissDialog(dialog,button);
                    });
                    dialog.show();
                }

                private void submitReply(EditText editText, int position, Dialog dialog, View button) {
                    if(TextUtils.isEmpty(editText.getText())){
                        ToastUtil.getInstance().show("请输入回复内容");
                    }else {
                        // The comment author's uid is parsed as an int, so a non-numeric uid
                        // throws NumberFormatException; the list refresh runs right after the
                        // request is sent, not from a presenter callback.
                        presenter.onReplyComment(Integer.parseInt(ArticleDetailActivity.this.adapter.getItem(position).getUid()),
                                ArticleDetailActivity.this.adapter.getItem(position).getCommetId(),editText.getText().toString());
                        onRefresh();
                        dialog.dismiss();
                    }
                }

                private void dismissDialog(Dialog dialog, View button) {
                    dialog.dismiss();
                }
            });
            articleDetailPopupWindow.showDimmed();
        }
    }

    // 条目中子项的单击事件
    private void onCommentChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Sends the comment id, its row position and the current like status. showCommentLiked later
        // uses the same position and status to flip the row.
        if (view.getId() == R.id.imgGood) {
            WaitHelper.show(ArticleDetailActivity.this);
        presenter.onLikeComment(this.adapter.getData().get(position).getCommetId(), position, this.adapter.getData().get(position).getLikeStatus());
        }
        // Any of the three reply areas opens the comment detail page, passing the comment id and
        // reply count as strings.
        if(view.getId() == R.id.llReply || view.getId() == R.id.llReplyOne || view.getId() == R.id.tvReplyTotal){
            CommentDetailActivity.start(ArticleDetailActivity.this,
                    String.valueOf(this.adapter.getItem(position).getCommetId()),String.valueOf(this.adapter.getItem(position).getReply_num()));
        }
        // Here the uid is parsed as a long.
        if(view.getId()==R.id.imgHead)//评论视图点击头像进入其他用户页面
            UserHomeActivity.start(this,Long.parseLong(this.adapter.getItem(position).getUid()));
    }

    //点赞文章点击事件
    private void onLikeArticleClick(View view) {
        WaitHelper.show(ArticleDetailActivity.this);
        // Sends the current like status; onArticleLikeChanged gets it back as status and inverts
        // it.
        presenter.onArticleGoodChanged(circleMsg.getLikeStatus(), articleId, 0);
    }

    //具体照片点击事件
    private void showImageWatcher(ImageView view, SparseArray sparseArray, List list, int index) {
        getImageWatcherHelper().show(view, sparseArray, list);
    }

    //话题点击事件
    private void onTopicClick(View view) {
        // An id of 0 means that topic slot was never filled, so nothing opens.
        if(topicId == 0){

        }else {
            TopicDetailActivity.start(ArticleDetailActivity.this, topicId);
        }
    }
    private void onTopicOneClick(View view) {
        if(topicIdOne == 0){

        }else {
            TopicDetailActivity.start(ArticleDetailActivity.this, topicIdOne);
        }
    }
    private void onTopicTwoClick(View view) {
        if(topicIdTwo == 0){

        }else {
            TopicDetailActivity.start(ArticleDetailActivity.this, topicIdTwo);
        }
    }

    //创建评价适配器
    @Override
    protected ArticleCommentAdapter createAdapter() {
        // Subclasses can override createCommentAdapter to change the adapter while this method
        // stays fixed.
        return createCommentAdapter();
    }

    protected ArticleCommentAdapter createCommentAdapter(){
        return new ArticleCommentAdapter(ArticleCommentAdapter.TYPE_REPLY);
    }

    //获取刷新视图
    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        // The spinner colour is set every time the layout is fetched.
        refresh.setColorSchemeResources(R.color.yellow);
        return refresh;
    }


    //获取滚动视图
    @Override
    protected RecyclerView getRecyclerView() {
        // A new LinearLayoutManager is set on every call.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        return recycler;
    }


    //编辑评论
    @BindView(R.id.layoutEditComment)
    View layoutEditComment;
    @BindView(R.id.editComment)
    EditText mEditComment;

    //图片浏览
    public ImageWatcherHelper getImageWatcherHelper() {
        // Created lazily on the first image tap; onBackPressed and onPause check for null, so
        // before that they skip the viewer.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this, (ViewGroup) findViewById(com.qmmh.mh.R.id.container), null);
        }
        return imageWatcherHelper;
    }


    @Override
    public void showPrice(ComicContentEntity.PriceBean priceBean, int articleId, int index) {
        if(buyChapterPopupWindow == null){
            buyChapterPopupWindow = new BuyChapterPopupWindow(ArticleDetailActivity.this);
        }

        // !App.hasUser() goes along with the price to mark a viewer who is not signed in; the
        // title comes from circleMsg, so the article must have loaded.
        buyChapterPopupWindow.setBuyIds(articleId, index)
                .setPriceInfo(priceBean, !App.hasUser())
                .setTitle(circleMsg.getText())
                .setArticleMode(true);

        // Each call sets a new listener that replaces the previous one, so a purchase reaches
        // onBuySuccess once.
        buyChapterPopupWindow.setListener(new BuyChapterPopupWindow.Listener() {
            @Override
            public void onBought(int articleId, int index) {
                ArticleDetailActivity.this.onBuySuccess(articleId, index);
            }
        });

        buyChapterPopupWindow.showDimmed();
    }

    //举报
    @Override
    public void showReportReasons(final List<ReportContentEntity> reports) {
        // The display strings are built in list order, so which in the click callback indexes
        // reports directly: tapping the second reason reports reports.get(1).getId(). An empty
        // list gives an empty dialog.
        String[] reasons = new String[reports.size()];
        for(int i=0; i<reports.size(); i++){
            reasons[i] = reports.get(i).getContent();
        }
        new AlertDialog.Builder(this)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WaitHelper.show(ArticleDetailActivity.this);
                        presenter.onReportArticle(articleId, reports.get(which).getId());
                    }
                })
                .create()
                .show();
    }

    public void onBuySuccess(int articleId, int index) {
        // 2 is the status that showCircleMessage draws as paid, so a later reload shows the same
        // state; only the two icons change here, nothing is reloaded.
        circleMsg.setStatus(2);
        topHeadViewHolder.needBuyView.setVisibility(View.GONE);
        topHeadViewHolder.paidView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCircleMessage(CircleMsgEntity circleMessage) {
        // The entity is stamped with the id this page asked for before it is saved through
        // SQLHelper and kept in circleMsg.
        circleMessage.setArticleId(articleId);
        SQLHelper.getInstance().saveCircleMsg(circleMessage);
        circleMsg = circleMessage;

        //设置图片视图
        if(circleMessage.getImg() != null){
            topHeadViewHolder.pictures.set(circleMessage.getImg());
        }else if(circleMessage.getVideo() != null) {
            topHeadViewHolder.pictures.set(circleMessage.getVideo(),circleMessage.getPlaynum());
        } else {
            topHeadViewHolder.pictures.setVisibility(View.GONE);
        }

        topHeadViewHolder.nicknameView.setText(circleMessage.getNickname());

        //设置文本内容
        if(TextUtils.isEmpty(circleMessage.getText())){
            topHeadViewHolder.contentView.setVisibility(View.GONE);
        }else {
            topHeadViewHolder.contentView.setText(circleMessage.getText());
        }

        //设置文本话题
        if(circleMessage.getTopics() == null || circleMessage.getTopics().isEmpty() ) {

        }else {
            topicId = circleMessage.getTopics().get(0).getId();
            topHeadViewHolder.topicView.setText(CircleMsgAdapter.formatTopic(circleMessage.getTopics().get(0).getTopic()));
            if(circleMessage.getTopics().size() > 1 && circleMessage.getTopics().get(1)!= null && !circleMessage.getTopics().get(1).getTopic().isEmpty()){
                topicIdOne = circleMessage.getTopics().get(1).getId();
                topHeadViewHolder.topicOneView.setVisibility(View.VISIBLE);
                topHeadViewHolder.topicOneView.setText(CircleMsgAdapter.formatTopic(circleMessage.getTopics().get(1).getTopic()));
                if(circleMessage.getTopics().size() > 2 && circleMessage.getTopics().get(2) != null &&  !circleMessage.getTopics().get(2).getTopic().isEmpty()){
                    topicIdTwo = circleMessage.getTopics().get(2).getId();
                    topHeadViewHolder.topicTwoView.setVisibility(View.VISIBLE);
                    topHeadViewHolder.topicTwoView.setText(CircleMsgAdapter.formatTopic(circleMessage.getTopics().get(2).getTopic()));
                }
            }
        }

        //设置评论数量和点赞数量
        topHeadViewHolder.msgNumView.setText(String.valueOf(circleMessage.getCommemtNum()));
        topHeadViewHolder.goodNumView.setText(String.valueOf(circleMessage.getLikenum()));//点赞数
        // refreshLikeButton reads circleMsg, which is why circleMsg is assigned before this point.
        refreshLikeButton();

        PicLoad.loadAvatar(this, circleMessage.getUserface(), topHeadViewHolder.headImage);
        if(adapter.t() == 0){
            adapter.b(topHeadViewHolder.rootView);
        }

        //待解锁
        topHeadViewHolder.needBuyView.setVisibility(circleMessage.getStatus() == 1 ? View.VISIBLE : View.GONE );
        //已解锁
        topHeadViewHolder.paidView.setVisibility(circleMessage.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // Shows the buy count followed by 人.
        topHeadViewHolder.watchNumView.setText(String.format("%s人",circleMessage.getBuySum()));
    }

    private void refreshLikeButton() {
        // Like status 1 selects the highlighted icon; any other value shows the plain one.
        topHeadViewHolder.goodNumView.setCompoundDrawablesWithIntrinsicBounds(circleMsg.getLikeStatus() == 1 ? R.drawable.ic_comment_up_selected : R.drawable.ic_comment_up, 0, 0, 0);
    }

    @Override
    public int getArticleId() {
        return articleId;
    }

    @Override
    public void showCommentLiked(int commentId, int position, int oldStatus) {
        // position is the row captured when the like was sent; if another comment now sits there,
        // the ids differ and the update is dropped.
        CircleMsgEntity.CommentBean commentBean = adapter.getData().get(position);
        if(commentBean.getCommetId() != commentId){
            return;
        }
        // The count moves against oldStatus: 1 takes one away, anything else adds one, e.g. 5
        // likes with status 1 become 4 likes with status 0.
        commentBean.setLikenumX(commentBean.getLikenumX() + (oldStatus == 1 ? -1 : 1));   //点亮或灭掉
        commentBean.setLikeStatus(commentBean.getLikeStatus() == 1 ? 0 : 1);  //点亮和非点亮

        // The whole list is rebound, not just the changed row.
        adapter.notifyDataSetChanged();
    }

    public void onClickArticleDetailBack(View view) {
        finish();
    }

    //发送评论
    @OnClick(R.id.btnSendComment)
    public void onClick(View view){
        // Input is trimmed, so text made only of spaces is rejected like empty input.
        String content = mEditComment.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtil.getInstance().show(R.string.please_input_comment);
            return;
        }

        // The field is cleared and the keyboard hidden right away, without waiting for the
        // request's result.
        presenter.onCommentArticle(content);
        mEditComment.setText("");
        SoftKeyUtil.hideSoftKeyboard(this);
    }


    //举报
    @OnClick(R.id.btnReport)
    public void onClickReport(View view){
        // The wait indicator shows until the reasons arrive in showReportReasons.
        WaitHelper.show(this);
        presenter.requestReportReasons();
    }

    @Override
    public void onBackPressed() {
        // While handleBackPressed() returns true the back press is consumed and the activity stays open.
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {

        }
    }


    //文章点赞
    @Override
    public void onArticleLikeChanged(int status, int articleId, int position) {
        //点赞设置状态
        circleMsg.setLikenum(circleMsg.getLikenum() + (status == 1 ? -1 : 1));
        // status is the old state sent by onLikeArticleClick; e.g. old status 0 with 10 likes
        // gives 11 likes and status 1.
        circleMsg.setLikeStatus(status == 1 ? 0 : 1);   //点亮和非点亮

        // The icon is refreshed from the new status before the count text is updated.
        refreshLikeButton();
        //点赞后数字更新
        topHeadViewHolder.goodNumView.setText(String.valueOf(circleMsg.getLikenum()));
    }

    @Override
    public int layoutId() {
        // Layout that holds the title bar, refresh list, comment bar and report button bound in
        // this class.
        return R.layout.activity_article_detail;
    }

}
