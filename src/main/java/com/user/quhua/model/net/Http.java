package com.user.quhua.model.net;

import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;

import com.user.quhua.base.App;
import com.user.quhua.config.C;
import com.user.quhua.model.entity.AccountSafeEntity;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BannerEntity;
import com.user.quhua.model.entity.BoughtEntity;
import com.user.quhua.model.entity.CategoryEntity;
import com.user.quhua.model.entity.CircleCategoryEntity;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicChapterEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ComicThemeEntity;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.model.entity.CommentEntity;
import com.user.quhua.model.entity.FansEntity;
import com.user.quhua.model.entity.HomeMultipleItem;
import com.user.quhua.model.entity.HomeTopicEntity;
import com.user.quhua.model.entity.MessageEntity;
import com.user.quhua.model.entity.ReportContentEntity;
import com.user.quhua.model.entity.ReportTypeBean;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.RoofPlacementEntity;
import com.user.quhua.model.entity.SearchAllEntity;
import com.user.quhua.model.entity.SelfCenterEntity;
import com.user.quhua.model.entity.SignEntity;
import com.user.quhua.model.entity.TopicBannerEntity;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.entity.TopicEntity;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.entity.UserHomeEntity;
import com.user.quhua.model.entity.VersionEntity;
import com.user.quhua.model.entity.WalletEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.util.SPUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one way to the backend. Each method sends one Api request on the io scheduler and reports
 * to the given observer on the main thread. Calls that do not pass the user's token take it from
 * SPUtil; every request also carries it in the "token" header, so the GET calls whose Api method
 * has no token field still tell the server who asks.
 */
public class Http {

    /**
     * dt/search type: works or circle posts.
     */
    private static final int SEARCH_WORKS = 1;
    private static final int SEARCH_CIRCLES = 2;
    /**
     * uploadFile type of a picture (1 is a video).
     */
    private static final int UPLOAD_IMAGE = 2;
    private static final String PLATFORM = "android";

    private static volatile Http instance;

    private final Api api;
    private final String baseUrl;

    private Http() {
        baseUrl = C.BASE_URL;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String token = SPUtil.getToken();
                    Request request = chain.request();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                });
        // Lets PushPostActivity follow the upload progress by its URL.
        OkHttpClient client = ProgressManager.getInstance().with(builder).build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Built again when C.BASE_URL has been pointed elsewhere since.
     */
    public static Http getInstance() {
        if (instance == null || !instance.baseUrl.equals(C.BASE_URL)) {
            synchronized (Http.class) {
                if (instance == null || !instance.baseUrl.equals(C.BASE_URL)) {
                    instance = new Http();
                }
            }
        }
        return instance;
    }

    private static <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String token() {
        return SPUtil.getToken();
    }

    /**
     * A form with the token, the file under "file" and, when given, its type.
     */
    private static RequestBody fileForm(String fileName, RequestBody file, Integer type) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String token = token();
        if (token != null) {
            builder.addFormDataPart("token", token);
        }
        if (type != null) {
            builder.addFormDataPart("type", String.valueOf(type));
        }
        return builder.addFormDataPart("file", fileName, file).build();
    }

    private static RequestBody fileForm(File file, Integer type) {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), file);
        return fileForm(file.getName(), body, type);
    }

    /* ********************************* ads ********************************* */

    /**
     * v2/dt/getAdInfo for the given slot (1 splash, 2 reader, 3-6 circle lists, 7 home banner,
     * 8 topics, 9 comic page, 10 home popup, 11 main screen).
     */
    public void loadAd(int type, Observer<Result<AdEntity>> observer) {
        subscribe(api.getAdInfo(type), observer);
    }

    /* ********************************* account ********************************* */

    public void loginByPassword(String mobile, String password, Observer<Result<UserEntity>> observer) {
        subscribe(api.login(mobile, password), observer);
    }

    public void loginByCode(String mobile, String verify, Observer<Result<UserEntity>> observer) {
        subscribe(api.loginWithVerifyCode(mobile, verify), observer);
    }

    /**
     * Third-party sign-in, dt/ssologin: one of the three open ids is set.
     */
    public void loginWithThirdParty(String qqId, String weiboId, String weixinId, Observer<Result<UserEntity>> observer) {
        subscribe(api.loginWithThirdParty(qqId, weiboId, weixinId), observer);
    }

    public void register(String mobile, String password, String verify, Observer<Result<UserEntity>> observer) {
        subscribe(api.register(mobile, password, verify), observer);
    }

    /**
     * dt/verify; type is one of C.verify.
     */
    public void sendVerifyCode(String mobile, int type, Observer<Result> observer) {
        subscribe(api.requestVerifyCode(mobile, type), observer);
    }

    /**
     * dt/findpassword.
     */
    public void resetPassword(String mobile, String password, String verify, Observer<Result> observer) {
        subscribe(api.resetPassword(mobile, password, verify), observer);
    }

    public void setPassword(String token, String password, Observer<Result> observer) {
        subscribe(api.setPassword(token, password), observer);
    }

    /**
     * dt/modifyPwd.
     */
    public void changePassword(String token, String verify, String password, Observer<Result> observer) {
        subscribe(api.changePassword(token, verify, password), observer);
    }

    /**
     * Binds third-party accounts, dt/bindingLogin; the ids left null are not sent.
     */
    public void bindThirdPartyAccounts(String token, String weixinId, String qqId, String weiboId, Observer<Result> observer) {
        subscribe(api.bindThirdPartyAccounts(token, weixinId, qqId, weiboId), observer);
    }

    /**
     * dt/bindPhone.
     */
    public void bindPhone(String token, String mobile, String password, String verify, Observer<Result<String>> observer) {
        subscribe(api.bindPhone(token, mobile, password, verify), observer);
    }

    /**
     * Unbinds a third-party account, dt/unbundling; type is "qq", "wechat" or "weibo".
     */
    public void unbindAccount(String token, String type, Observer<Result> observer) {
        subscribe(api.unbindAccount(token, type), observer);
    }

    public void loadAccountSafe(String token, Observer<Result<AccountSafeEntity>> observer) {
        subscribe(api.getAccountSafe(token), observer);
    }

    /**
     * dt/modifydata; a null nickname or sex is not sent.
     */
    public void updateUserInfo(String token, String nickname, String sex, Observer<Result<UserEntity>> observer) {
        subscribe(api.updateProfile(token, nickname, sex), observer);
    }

    /**
     * v2/dt/editSign.
     */
    public void updateSummary(String token, String sign, Observer<Result<String>> observer) {
        subscribe(api.updateSign(token, sign), observer);
    }

    /**
     * Sets the home page cover, v2/dt/editCoverImg.
     */
    public void updateCoverImage(String token, String imgUrl, Observer<Result> observer) {
        subscribe(api.updateCoverImage(token, imgUrl), observer);
    }

    /**
     * Uploads an avatar, dt/uploadThumb; the reply carries its URL.
     */
    public void uploadImage(File file, Observer<Result<String>> observer) {
        subscribe(Observable.defer(() -> api.uploadThumb(fileForm(file, null))), observer);
    }

    /**
     * circle/Article/uploadFile with the given type (1 video, 2 picture).
     */
    public void uploadImageWithType(File file, int type, Observer<Result<String>> observer) {
        uploadFile(file, type, observer);
    }

    /**
     * circle/Article/uploadFile; type 1 is a video, 2 a picture. The reply carries the URL.
     */
    public void uploadFile(File file, int type, Observer<Result<String>> observer) {
        subscribe(Observable.defer(() -> api.uploadFile(fileForm(file, type))), observer);
    }

    /**
     * Uploads a picture held in memory (a video cover) as a JPEG, circle/Article/uploadFile.
     */
    public void uploadBitmap(Bitmap bitmap, Observer<Result<String>> observer) {
        subscribe(Observable.defer(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
            return api.uploadFile(fileForm("cover_" + System.currentTimeMillis() + ".jpg", body, UPLOAD_IMAGE));
        }), observer);
    }

    /**
     * Reports this device for the signed-in user, v2/dt/updateDeviceTokens. There is no push
     * service in the app, so the device is named by its ANDROID_ID.
     */
    public void updateDeviceToken(Observer<Result> observer) {
        String deviceId = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        subscribe(api.updateDeviceTokens(token(), deviceId), observer);
    }

    /* ********************************* self centre ********************************* */

    public void loadSelfCenter(Observer<Result<SelfCenterEntity>> observer) {
        subscribe(api.getSelfCenter(token()), observer);
    }

    /**
     * Daily sign-in, v2/dt/sign (code 203: already signed today).
     */
    public void signIn(Observer<Result> observer) {
        subscribe(api.signIn(token()), observer);
    }

    /**
     * v2/dt/signDetail.
     */
    public void loadSignInfo(Observer<Result<SignEntity>> observer) {
        subscribe(api.getSignDetail(token()), observer);
    }

    /**
     * dt/myWorks.
     */
    public void loadOwnWorks(Observer<Result<List<WorkEntity>>> observer) {
        subscribe(api.getMyWorks(token()), observer);
    }

    /**
     * v2/dt/myMsgs of one type.
     */
    public void loadMessages(int type, Observer<Result<List<MessageEntity>>> observer) {
        subscribe(api.getMessagesV2(token(), type), observer);
    }

    /**
     * Marks the messages read, v2/dt/eidtNewsStatus.
     */
    public void updateLastReadMessage(Observer<Result> observer) {
        subscribe(api.updateNewsStatus(token()), observer);
    }

    public void getShareInfo(Observer<Result<String>> observer) {
        subscribe(api.getShareUrl(), observer);
    }

    public void checkVersion(Observer<Result<VersionEntity>> observer) {
        subscribe(api.checkVersion(PLATFORM), observer);
    }

    /* ********************************* wallet ********************************* */

    /**
     * dt/fullXCoin.
     */
    public void getWallet(Observer<Result<WalletEntity>> observer) {
        subscribe(api.getWallet(token()), observer);
    }

    /**
     * Creates a recharge order, index/dt/pay; the reply carries the order for the pay SDK.
     */
    public void payOrder(int type, int money, int payType, Observer<Result<String>> observer) {
        subscribe(api.payOrder(token(), type, money, payType), observer);
    }

    /* ********************************* comics ********************************* */

    /**
     * ht/indexBanner.
     */
    public void loadBanners(Observer<Result<List<BannerEntity>>> observer) {
        subscribe(api.getBanners(), observer);
    }

    /**
     * dt/homeRecom2.
     */
    public void loadHomeItems(Observer<Result<List<HomeMultipleItem>>> observer) {
        subscribe(api.getHomeRecommend(), observer);
    }

    /**
     * ht/indexList of one recommend type.
     */
    public void getRecommendWorks(int type, int page, Observer<Result<List<WorkEntity>>> observer) {
        subscribe(api.getIndexList(type, page), observer);
    }

    /**
     * Works matching a keyword, dt/search.
     */
    public void getWorksByKeyword(String keyword, int page, Observer<Result<ResultListBean<List<WorkEntity>>>> observer) {
        subscribe(api.searchWorks(token(), keyword, SEARCH_WORKS, page), observer);
    }

    /**
     * dt/hotSearch.
     */
    public void getHotWorks(Observer<Result<ResultListBean<List<WorkEntity>>>> observer) {
        subscribe(api.getHotSearchWords(), observer);
    }

    /**
     * v2/dt/searchAll.
     */
    public void searchAll(String keyword, Observer<Result<SearchAllEntity>> observer) {
        subscribe(api.searchAll(token(), keyword), observer);
    }

    public void loadCategories(Observer<Result<List<CategoryEntity>>> observer) {
        subscribe(api.getCategories(), observer);
    }

    /**
     * ht/categoryDetails.
     */
    public void loadCategoryWorks(int id, int free, int status, int hot, int page, Observer<Result<List<WorkEntity>>> observer) {
        subscribe(api.getCategoryDetails(id, free, status, hot, page), observer);
    }

    /**
     * ht/comicInfo.
     */
    public void loadComicTheme(int workId, Observer<Result<ComicThemeEntity>> observer) {
        subscribe(api.getComicInfo(workId), observer);
    }

    /**
     * ht/chapterList.
     */
    public void loadChapters(int workId, Observer<Result<List<ComicChapterEntity>>> observer) {
        subscribe(api.getChapterList(workId), observer);
    }

    /**
     * dt/boughtIds.
     */
    public void loadBoughtInfo(int workId, Observer<Result<BoughtEntity>> observer) {
        subscribe(api.getBoughtIds(token(), workId), observer);
    }

    /**
     * ht/chapterDetail.
     */
    public void loadComicContent(int workId, int chapterId, Observer<Result<ComicContentEntity>> observer) {
        subscribe(api.getChapterDetail(workId, chapterId), observer);
    }

    public void buyChapter(int workId, int chapterId, Observer<Result> observer) {
        subscribe(api.buyChapter(token(), workId, chapterId), observer);
    }

    /**
     * The reader's automatic purchase of the chapter opened, dt/chapterPrice: the server buys the
     * chapter when the coins suffice and answers its price; a failure (too few coins) brings up
     * the buy popup.
     */
    public void requestChapterPrice(int workId, int chapterId, Observer<Result> observer) {
        subscribe(api.getChapterPrice(token(), workId, chapterId), observer);
    }

    /**
     * Comments on a chapter, dt/commentAdd.
     */
    public void addComment(int workId, int chapterId, String content, Observer<Result> observer) {
        subscribe(api.addComment(token(), workId, chapterId, content), observer);
    }

    /**
     * dt/comments of a chapter; type 1 latest, 2 hot.
     */
    public void loadComments(int workId, int chapterId, int type, Observer<Result<List<CommentEntity>>> observer) {
        subscribe(api.getComments(token(), workId, chapterId, type), observer);
    }

    /**
     * Likes a chapter comment (or takes the like back), ht/commentGood.
     */
    public void likeComicComment(int commentId, Observer<Result> observer) {
        subscribe(api.likeComicComment(token(), commentId), observer);
    }

    /**
     * Deletes my chapter comment, delComicComment.
     */
    public void deleteComicComment(int commentId, Observer<Result> observer) {
        subscribe(api.deleteComicComment(token(), commentId), observer);
    }

    /**
     * My chapter comments, myComments.
     */
    public void loadMyComicComments(int page, Observer<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>> observer) {
        subscribe(api.getMyComments(token(), page), observer);
    }

    /**
     * dt/followIds.
     */
    public void getFollowedIds(Observer<Result<List<Integer>>> observer) {
        subscribe(api.getFollowedIds(token()), observer);
    }

    /**
     * Follows a work, dt/follow.
     */
    public void followWork(int workId, Observer<Result<String>> observer) {
        subscribe(api.followWork(token(), workId), observer);
    }

    /**
     * Unfollows a work, dt/unfollow.
     */
    public void unfollowWork(int workId, Observer<Result<String>> observer) {
        subscribe(api.unfollowWork(token(), workId), observer);
    }

    /**
     * dt/myFollows.
     */
    public void loadFollowedWorks(Observer<Result<List<WorkEntity>>> observer) {
        subscribe(api.getFollowedWorks(token()), observer);
    }

    /* ********************************* circle ********************************* */

    /**
     * circle/Article/category.
     */
    public void getCircleCategories(Observer<Result<List<CircleCategoryEntity>>> observer) {
        subscribe(api.getCircleCategories(), observer);
    }

    /**
     * v2/Article/circleList of one list type.
     */
    public void loadCircleList(int type, int page, Observer<Result<ResultListBean<List<CircleMsgEntity>>>> observer) {
        subscribe(api.getCircleList(token(), String.valueOf(page), String.valueOf(type)), observer);
    }

    /**
     * My posts, circle/Article/myArticleList.
     */
    public void loadMyCircles(int type, int page, Observer<Result<ResultListBean<List<CircleMsgEntity>>>> observer) {
        subscribe(api.getMyArticles(token(), page), observer);
    }

    /**
     * Posts matching a keyword, dt/search.
     */
    public void searchCircles(String keyword, int page, Observer<Result<ResultListBean<List<CircleMsgEntity>>>> observer) {
        subscribe(api.searchCircles(token(), keyword, SEARCH_CIRCLES, page), observer);
    }

    /**
     * A topic and a page of its posts, v2/Article/topicList.
     */
    public void loadTopicDetail(int topicId, int page, int type, Observer<Result<TopicDetailEntity>> observer) {
        subscribe(api.getTopicDetail(token(), String.valueOf(topicId), String.valueOf(page), String.valueOf(type)), observer);
    }

    /**
     * A user's posts, v2/Article/articleList; type 1 posts, 2 liked posts.
     */
    public void loadUserArticles(long uid, int type, int page, Observer<Result<TopicDetailEntity>> observer) {
        subscribe(api.getArticleList(token(), page, uid, type), observer);
    }

    /**
     * Deletes my post, circle/Article/delArticle.
     */
    public void deleteArticle(int articleId, Observer<Result> observer) {
        subscribe(api.deleteArticle(token(), articleId), observer);
    }

    /**
     * Buys a post, circle/Article/buyArticle.
     */
    public void buyArticle(int articleId, Observer<Result> observer) {
        subscribe(api.buyArticle(token(), articleId), observer);
    }

    /**
     * Price of a paid post and the coins held, circle/Article/buyInfo.
     */
    public void loadPrice(Observer<Result<ComicContentEntity.PriceBean>> observer) {
        subscribe(api.getBuyInfo(token()), observer);
    }

    /**
     * A post with a page of its comments, circle/Article/articleDetails.
     */
    public void loadCircleMessage(int articleId, int page, Observer<Result<CircleMsgEntity>> observer) {
        subscribe(api.getArticleDetails(token(), articleId, page), observer);
    }

    /**
     * Likes a post or takes the like back, circle/Article/likeArticle; type is the like state
     * before the tap (1 liked).
     */
    public void likeArticle(int type, int articleId, Observer<Result> observer) {
        subscribe(api.likeArticle(token(), articleId, type), observer);
    }

    /**
     * Counts a view of a post's pictures or video, circle/Article/addPlayNum.
     */
    public void addPlayCount(int articleId, Observer<Result> observer) {
        subscribe(api.addPlayCount(articleId), observer);
    }

    /**
     * Likes a post comment or takes the like back, circle/Article/likeComment; type is the like
     * state before the tap (1 liked).
     */
    public void likeComment(int commentId, int type, Observer<Result> observer) {
        subscribe(api.likeComment(token(), commentId, type), observer);
    }

    /**
     * Comments on a post, circle/Article/addComment.
     */
    public void addCircleComment(int articleId, String text, Observer<Result> observer) {
        subscribe(api.addCircleComment(token(), articleId, text), observer);
    }

    /**
     * Reasons to report a post, dt/jubaoList.
     */
    public void loadReportReasons(Observer<Result<List<ReportContentEntity>>> observer) {
        subscribe(api.getReportContents(), observer);
    }

    /**
     * Reports a post for a reason, dt/jubao.
     */
    public void reportArticle(int articleId, int reasonId, Observer<Result> observer) {
        subscribe(api.reportContent(token(), articleId, reasonId), observer);
    }

    /**
     * Replies to a comment, v2/article/commentReply.
     */
    public void replyComment(int toUid, int commentId, String content, String childId, Observer<Result> observer) {
        subscribe(api.replyComment(token(), toUid, commentId, content, childId), observer);
    }

    /**
     * v2/article/moreReply.
     */
    public void loadCommentDetails(String commentId, int page, Observer<Result<ResultListBean<List<CommentDetailEntity>>>> observer) {
        subscribe(api.getMoreReplies(commentId, token(), page), observer);
    }

    /**
     * Likes a reply or takes the like back, v2/article/likeCommentReply; type is the like state
     * before the tap (1 liked).
     */
    public void likeCommentReply(String commentId, int type, Observer<Result> observer) {
        subscribe(api.likeCommentReply(token(), commentId, type), observer);
    }

    /**
     * My post comments, circle/Article/myCommentList.
     */
    public void loadMyCircleComments(int page, Observer<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>> observer) {
        subscribe(api.getMyCommentList(token(), page), observer);
    }

    /**
     * Deletes my post comment, circle/Article/delComment.
     */
    public void deleteCircleComment(int commentId, Observer<Result> observer) {
        subscribe(api.deleteComment(token(), commentId), observer);
    }

    /**
     * Publishes a post, circle/Article/addArticle; the three lists are JSON arrays of URLs and
     * those left null are not sent.
     */
    public void pushPost(String topicIds, String text, String videos, String videoThumbs, String images, Observer<Result> observer) {
        subscribe(api.addArticle(token(), topicIds, text, videos, videoThumbs, images), observer);
    }

    /* ********************************* topics ********************************* */

    /**
     * circle/Article/topicList2.
     */
    public void getHomeTopics(Observer<Result<List<HomeTopicEntity>>> observer) {
        subscribe(api.getHomeTopics(), observer);
    }

    /**
     * circle/Article/topicList.
     */
    public void getTopics(Observer<Result<List<TopicEntity>>> observer) {
        subscribe(api.getTopicList(), observer);
    }

    /**
     * v2/article/topicBanner.
     */
    public void getTopicBanner(Observer<Result<List<TopicBannerEntity>>> observer) {
        subscribe(api.getTopicBanners(token()), observer);
    }

    /**
     * circle/Article/likeTopic.
     */
    public void followTopic(int topicId, Observer<Result> observer) {
        subscribe(api.likeTopic(token(), topicId), observer);
    }

    /**
     * circle/Article/cancelTopic.
     */
    public void unfollowTopic(int topicId, Observer<Result> observer) {
        subscribe(api.cancelTopic(token(), topicId), observer);
    }

    /**
     * v2/article/roofList.
     */
    public void getRoofPlacements(int topicId, Observer<Result<List<RoofPlacementEntity>>> observer) {
        subscribe(api.getRoofPlacements(topicId), observer);
    }

    /**
     * circle/Article/followedTopics.
     */
    public void loadFollowedTopics(int page, Observer<Result<ResultListBean<List<TopicDetailEntity>>>> observer) {
        subscribe(api.getFollowedTopics(token(), page), observer);
    }

    /* ********************************* users ********************************* */

    /**
     * v2/Article/homePage.
     */
    public void getUserHome(long uid, Observer<Result<UserHomeEntity>> observer) {
        subscribe(api.getUserHome(token(), uid), observer);
    }

    /**
     * Follows a user, v2/Article/gz.
     */
    public void followUser(long uid, Observer<Result> observer) {
        subscribe(api.followUser(token(), uid), observer);
    }

    /**
     * Unfollows a user, v2/Article/unGz.
     */
    public void unfollowUser(long uid, Observer<Result> observer) {
        subscribe(api.unfollowUser(token(), uid), observer);
    }

    /**
     * v2/Article/gzList.
     */
    public void fetchFollows(long uid, int page, Observer<Result<ResultListBean<List<FansEntity>>>> observer) {
        subscribe(api.getFollowList(token(), uid, page), observer);
    }

    /**
     * v2/Article/fansList.
     */
    public void fetchFans(long uid, int page, Observer<Result<ResultListBean<List<FansEntity>>>> observer) {
        subscribe(api.getFansList(token(), uid, page), observer);
    }

    /**
     * v2/article/getJubaoType.
     */
    public void getReportTypes(Observer<Result<List<ReportTypeBean>>> observer) {
        subscribe(api.getReportTypes(), observer);
    }

    /**
     * v2/article/jubaoUser; types is a comma list of ReportTypeBean ids.
     */
    public void reportUser(int uid, String types, String content, Observer<Result> observer) {
        subscribe(api.reportUser(token(), uid, types, content), observer);
    }
}
