/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so a Retrofit instance
 * generates the implementation and each method becomes one request. Every method returns an RxJava
 * 2 Observable that emits the response body parsed into the generic Result wrapper, whose type
 * argument sets the shape of its data. GET methods put their arguments in the URL query string,
 * @FormUrlEncoded POST methods send them as a form body, and the two upload methods send a
 * caller-built RequestBody. No state is kept here; the token string is passed in on each call that
 * needs it.
 */
package com.user.quhua.model.net;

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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit can only create Observable return types when an RxJava 2 call adapter factory is
 * registered on its builder, and a registered converter must be able to build each Result type.
 * The Observables are cold: no request goes out until subscription, and each new subscription
 * sends the request again, so resubscribing, as a retry does, repeats POSTs such as buyChapter.
 * Paths without a leading slash are resolved relative to the base URL given to that builder.
 */
public interface Api {
    /**
     * Example: getIndexList(2, 1) issues GET ht/indexList?type=2&page=1 against the base URL.
     * Primitive ints cannot be null, so every int query parameter is always sent.
     */
    @GET("ht/indexList")
    Observable<Result<List<WorkEntity>>> getIndexList(@Query("type") int type, @Query("page") int page);

    @FormUrlEncoded
    @POST("Version")
    Observable<Result<VersionEntity>> checkVersion(@Field("type") String type);

    /**
     * All five filters are ints and are always sent, so the query string always carries id, free,
     * status, hot and page, even when a filter is not wanted.
     */
    @GET("ht/categoryDetails")
    Observable<Result<List<WorkEntity>>> getCategoryDetails(@Query("id") int id, @Query("free") int free, @Query("status") int status, @Query("hot") int hot, @Query("page") int page);

    @FormUrlEncoded
    @POST("dt/myMsgs")
    Observable<Result<List<MessageEntity>>> getMessages(@Field("token") String token, @Field("type") int type);

    /**
     * Example: buyChapter("t", 5, 7) posts token=t&work_id=5&chapter_id=7. The raw Result return
     * type leaves the data untyped, so the caller gets only the wrapper.
     */
    @FormUrlEncoded
    @POST("dt/buyChapter")
    Observable<Result> buyChapter(@Field("token") String token, @Field("work_id") int work_id, @Field("chapter_id") int chapter_id);

    @GET("ht/comicInfo")
    Observable<Result<ComicThemeEntity>> getComicInfo(@Query("work_id") int work_id);

    @FormUrlEncoded
    @POST("dt/comments")
    Observable<Result<List<CommentEntity>>> getComments(@Field("token") String token, @Field("work_id") int work_id, @Field("chapter_id") int chapter_id, @Field("type") int type);

    @FormUrlEncoded
    @POST("dt/commentAdd")
    Observable<Result> addComment(@Field("token") String token, @Field("work_id") int work_id, @Field("chapter_id") int chapter_id, @Field("content") String content);

    /**
     * child_id is a String while the other ids are ints, so passing null for child_id drops that
     * field from the body entirely.
     */
    @FormUrlEncoded
    @POST("v2/article/commentReply")
    Observable<Result> replyComment(@Field("token") String token, @Field("to_uid") int to_uid, @Field("comment_id") int comment_id, @Field("content") String content,@Field("child_id") String child_id);

    /**
     * uid is a long here and in the other v2/Article user calls, while article and comment ids are
     * ints. Only the long parameters can carry values above Integer.MAX_VALUE.
     */
    @FormUrlEncoded
    @POST("v2/Article/articleList")
    Observable<Result<TopicDetailEntity>> getArticleList(@Field("token") String token, @Field("page") int page, @Field("uid") long uid,@Field("type") int type);

    @FormUrlEncoded
    @POST("circle/Article/addComment")
    Observable<Result> addCircleComment(@Field("token") String token, @Field("article_id") int article_id, @Field("text") String text);

    @FormUrlEncoded
    @POST("v2/article/jubaoUser")
    Observable<Result> reportUser(@Field("token") String token, @Field("jb_uid") int jb_uid, @Field("type") String type, @Field("content") String content);

    @FormUrlEncoded
    @POST("v2/Article/homePage")
    Observable<Result<UserHomeEntity>> getUserHome(@Field("token") String token, @Field("uid") long uid);

    /**
     * The list comes wrapped in ResultListBean; getFollowList uses the same arguments and result
     * type.
     */
    @FormUrlEncoded
    @POST("v2/Article/fansList")
    Observable<Result<ResultListBean<List<FansEntity>>>> getFansList(@Field("token") String token, @Field("uid") long uid, @Field("page") int page);

    /**
     * Result<UserEntity> is also the return shape of register, loginWithVerifyCode,
     * loginWithThirdParty and updateProfile.
     */
    @FormUrlEncoded
    @POST("dt/login")
    Observable<Result<UserEntity>> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * comment_id is a String here, but an int in likeComicComment and deleteComicComment.
     */
    @FormUrlEncoded
    @POST("v2/article/moreReply")
    Observable<Result<ResultListBean<List<CommentDetailEntity>>>> getMoreReplies(@Field("comment_id") String comment_id, @Field("token") String token, @Field("page") int page);

    /**
     * This method and searchCircles call the same dt/search URL with the same query names. Only
     * the declared return type differs, so which method the caller picks decides how the JSON is
     * parsed, whatever type value is sent.
     */
    @GET("dt/search")
    Observable<Result<ResultListBean<List<WorkEntity>>>> searchWorks(@Query("token") String token, @Query("value") String value, @Query("type") int type, @Query("page") int page);

    @FormUrlEncoded
    @POST("dt/register")
    Observable<Result<UserEntity>> register(@Field("mobile") String mobile, @Field("password") String password, @Field("verify") String verify);

    @FormUrlEncoded
    @POST("dt/bindPhone")
    Observable<Result<String>> bindPhone(@Field("token") String token, @Field("mobile") String mobile, @Field("password") String password, @Field("verify") String verify);

    /**
     * Each media field is a String, and a null one is omitted from the form. A post with text only
     * therefore sends just token, topic_id and text.
     */
    @FormUrlEncoded
    @POST("circle/Article/addArticle")
    Observable<Result> addArticle(@Field("token") String token, @Field("topic_id") String topic_id, @Field("text") String text, @Field("video") String video, @Field("video_thumb") String video_thumb, @Field("img") String img);

    @POST("dt/uploadThumb")
    Observable<Result<String>> uploadThumb(@Body RequestBody requestBody);

    @GET("ht/indexBanner")
    Observable<Result<List<BannerEntity>>> getBanners();

    @GET("ht/chapterList")
    Observable<Result<List<ComicChapterEntity>>> getChapterList(@Query("work_id") int work_id);

    @GET("ht/chapterDetail")
    Observable<Result<ComicContentEntity>> getChapterDetail(@Query("work_id") int work_id, @Query("chapter_id") int chapter_id);

    @FormUrlEncoded
    @POST("v2/dt/myCenter")
    Observable<Result<SelfCenterEntity>> getSelfCenter(@Field("token") String token);

    /**
     * Takes the same fields and returns the same result type as getMessages, but under the v2/dt
     * prefix.
     */
    @FormUrlEncoded
    @POST("v2/dt/myMsgs")
    Observable<Result<List<MessageEntity>>> getMessagesV2(@Field("token") String token, @Field("type") int type);

    @FormUrlEncoded
    @POST("circle/Article/likeArticle")
    Observable<Result> likeArticle(@Field("token") String token, @Field("article_id") int article_id, @Field("type") int type);

    /**
     * money and pay_type are ints and are always sent. The response data is a single String.
     */
    @FormUrlEncoded
    @POST("index/dt/pay")
    Observable<Result<String>> payOrder(@Field("token") String token, @Field("type") int type, @Field("money") int money,@Field("pay_type") int pay_type);

    /**
     * gz_uid is a long, matching the uid type of the v2/Article user calls. unfollowUser uses the
     * same field.
     */
    @FormUrlEncoded
    @POST("v2/Article/gz")
    Observable<Result> followUser(@Field("token") String token, @Field("gz_uid") long gz_uid);

    @FormUrlEncoded
    @POST("v2/Article/gzList")
    Observable<Result<ResultListBean<List<FansEntity>>>> getFollowList(@Field("token") String token, @Field("uid") long uid, @Field("page") int page);

    @FormUrlEncoded
    @POST("v2/dt/editCoverImg")
    Observable<Result> updateCoverImage(@Field("token") String token, @Field("img_url") String img_url);

    @FormUrlEncoded
    @POST("v2/article/likeCommentReply")
    Observable<Result> likeCommentReply(@Field("token") String token, @Field("comment_id") String comment_id, @Field("type") int type);

    /**
     * Its URL and query names match searchWorks; here the list is parsed as CircleMsgEntity.
     */
    @GET("dt/search")
    Observable<Result<ResultListBean<List<CircleMsgEntity>>>> searchCircles(@Query("token") String token, @Query("value") String value, @Query("type") int type, @Query("page") int page);

    /**
     * getLikedList returns the same List<HomeMultipleItem> shape.
     */
    @GET("dt/homeRecom2")
    Observable<Result<List<HomeMultipleItem>>> getHomeRecommend();

    @FormUrlEncoded
    @POST("dt/modifydata")
    Observable<Result<UserEntity>> updateProfile(@Field("token") String token, @Field("nickname") String nickname, @Field("sex") String sex);

    @FormUrlEncoded
    @POST("dt/bindingLogin")
    Observable<Result> bindThirdPartyAccounts(@Field("token") String token, @Field("weixin_id") String weixin_id, @Field("qq_id") String qq_id, @Field("weibo_id") String weibo_id);

    @POST("circle/Article/uploadFile")
    Observable<Result<String>> uploadFile(@Body RequestBody requestBody);

    /**
     * Interface fields are implicitly public static final. This constant repeats the path on
     * uploadFile, so changing one without the other makes them name different endpoints.
     */
    String uploadFilePath = "circle/Article/uploadFile";

    @GET("circle/Article/topicList")
    Observable<Result<List<TopicEntity>>> getTopicList();

    /**
     * topic_id is an int here, but a String in getTopicDetail and addArticle.
     */
    @FormUrlEncoded
    @POST("v2/article/roofList")
    Observable<Result<List<RoofPlacementEntity>>> getRoofPlacements(@Field("topic_id") int topic_id);

    @FormUrlEncoded
    @POST("dt/accountSafe")
    Observable<Result<AccountSafeEntity>> getAccountSafe(@Field("token") String token);

    @FormUrlEncoded
    @POST("dt/verify")
    Observable<Result> requestVerifyCode(@Field("mobile") String mobile, @Field("type") int type);

    @FormUrlEncoded
    @POST("circle/Article/articleDetails")
    Observable<Result<CircleMsgEntity>> getArticleDetails(@Field("token") String token, @Field("article_id") int article_id, @Field("page") int page);

    @FormUrlEncoded
    @POST("v2/Article/unGz")
    Observable<Result> unfollowUser(@Field("token") String token, @Field("gz_uid") long gz_uid);

    @FormUrlEncoded
    @POST("v2/dt/editSign")
    Observable<Result<String>> updateSign(@Field("token") String token, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("dt/findpassword")
    Observable<Result> resetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("verify") String verify);

    /**
     * page and type are Strings and are sent as their text. A null page or type drops that field.
     */
    @FormUrlEncoded
    @POST("v2/Article/topicList")
    Observable<Result<TopicDetailEntity>> getTopicDetail(@Field("token") String token, @Field("topic_id") String topic_id, @Field("page") String page,@Field("type") String type);

    @GET("circle/Article/topicList2")
    Observable<Result<List<HomeTopicEntity>>> getHomeTopics();

    /**
     * Sends only article_id, with no token.
     */
    @FormUrlEncoded
    @POST("circle/Article/addPlayNum")
    Observable<Result> addPlayCount(@Field("article_id") int article_id);

    /**
     * Each followed id arrives as an Integer inside the list.
     */
    @FormUrlEncoded
    @POST("dt/followIds")
    Observable<Result<List<Integer>>> getFollowedIds(@Field("token") String token);

    /**
     * Returns Result<String>, while followUser returns a raw Result. unfollowWork mirrors this
     * method.
     */
    @FormUrlEncoded
    @POST("dt/follow")
    Observable<Result<String>> followWork(@Field("token") String token, @Field("work_id") int work_id);

    /**
     * The form key is commet_id exactly as written in the annotation. Renaming the Java parameter
     * does not change the key; only the annotation value does. deleteComment uses the same key.
     */
    @FormUrlEncoded
    @POST("circle/Article/likeComment")
    Observable<Result> likeComment(@Field("token") String token, @Field("commet_id") int commet_id, @Field("type") int type);

    @FormUrlEncoded
    @POST("dt/verifylogin")
    Observable<Result<UserEntity>> loginWithVerifyCode(@Field("mobile") String mobile, @Field("verify") String verify);

    @FormUrlEncoded
    @POST("dt/modifyPwd")
    Observable<Result> changePassword(@Field("token") String token, @Field("verify") String verify, @Field("password") String password);

    @GET("ht/categories")
    Observable<Result<List<CategoryEntity>>> getCategories();

    @FormUrlEncoded
    @POST("v2/dt/getAdInfo")
    Observable<Result<AdEntity>> getAdInfo(@Field("type") int type);

    @FormUrlEncoded
    @POST("dt/myFollows")
    Observable<Result<List<WorkEntity>>> getFollowedWorks(@Field("token") String token);

    @FormUrlEncoded
    @POST("dt/unfollow")
    Observable<Result<String>> unfollowWork(@Field("token") String token, @Field("work_id") int work_id);

    /**
     * getChapterPrice and getBuyInfo both parse into the nested ComicContentEntity.PriceBean.
     */
    @FormUrlEncoded
    @POST("dt/chapterPrice")
    Observable<Result<ComicContentEntity.PriceBean>> getChapterPrice(@Field("token") String token, @Field("work_id") int work_id, @Field("chapter_id") int chapter_id);

    @FormUrlEncoded
    @POST("dt/setpassword")
    Observable<Result> setPassword(@Field("token") String token, @Field("password") String password);

    @FormUrlEncoded
    @POST("dt/feedback")
    Observable<Result> submitFeedback(@Field("token") String token, @Field("content") String content, @Field("email") String email);

    @GET("v2/article/getJubaoType")
    Observable<Result<List<ReportTypeBean>>> getReportTypes();

    @FormUrlEncoded
    @POST("v2/article/topicBanner")
    Observable<Result<List<TopicBannerEntity>>> getTopicBanners(@Field("token") String token);

    @FormUrlEncoded
    @POST("ht/commentGood")
    Observable<Result> likeComicComment(@Field("token") String token, @Field("comment_id") int comment_id);

    @FormUrlEncoded
    @POST("dt/jubao")
    Observable<Result> reportContent(@Field("token") String token, @Field("article_id") int article_id, @Field("content_id") int content_id);

    @FormUrlEncoded
    @POST("dt/unbundling")
    Observable<Result> unbindAccount(@Field("token") String token, @Field("type") String type);

    /**
     * Null ids are omitted from the body, so a call with only qq_id set posts just that one field.
     */
    @FormUrlEncoded
    @POST("dt/ssologin")
    Observable<Result<UserEntity>> loginWithThirdParty(@Field("qq_id") String qq_id, @Field("weibo_id") String weibo_id, @Field("weixin_id") String weixin_id);

    @GET("circle/Article/category")
    Observable<Result<List<CircleCategoryEntity>>> getCircleCategories();

    @FormUrlEncoded
    @POST("dt/myWorks")
    Observable<Result<List<WorkEntity>>> getMyWorks(@Field("token") String token);

    @FormUrlEncoded
    @POST("circle/Article/likeTopic")
    Observable<Result> likeTopic(@Field("token") String token, @Field("topic_id") int topic_id);

    @GET("v2/dt/searchAll")
    Observable<Result<SearchAllEntity>> searchAll(@Query("token") String token, @Query("value") String value);

    /**
     * page and type are Strings here, unlike most paged calls, which take an int page.
     */
    @FormUrlEncoded
    @POST("v2/Article/circleList")
    Observable<Result<ResultListBean<List<CircleMsgEntity>>>> getCircleList(@Field("token") String token, @Field("page") String page, @Field("type") String type);

    /**
     * Takes no arguments and no token; the list still comes wrapped in ResultListBean.
     */
    @GET("dt/hotSearch")
    Observable<Result<ResultListBean<List<WorkEntity>>>> getHotSearchWords();

    @FormUrlEncoded
    @POST("dt/fullXCoin")
    Observable<Result<WalletEntity>> getWallet(@Field("token") String token);

    @FormUrlEncoded
    @POST("circle/Article/cancelTopic")
    Observable<Result> cancelTopic(@Field("token") String token, @Field("topic_id") int topic_id);

    @FormUrlEncoded
    @POST("v2/dt/updateDeviceTokens")
    Observable<Result> updateDeviceTokens(@Field("token") String token, @Field("device_tokens") String device_tokens);

    @GET("dt/jubaoList")
    Observable<Result<List<ReportContentEntity>>> getReportContents();

    @FormUrlEncoded
    @POST("circle/Article/buyInfo")
    Observable<Result<ComicContentEntity.PriceBean>> getBuyInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("circle/Article/followedTopics")
    Observable<Result<ResultListBean<List<TopicDetailEntity>>>> getFollowedTopics(@Field("token") String token, @Field("page") int page);

    @POST("v2/dt/likeList")
    Observable<Result<List<HomeMultipleItem>>> getLikedList();

    @FormUrlEncoded
    @POST("v2/dt/sign")
    Observable<Result> signIn(@Field("token") String token);

    /**
     * Each element is the nested CircleMsgEntity.CommentBean type, the same type getMyComments
     * returns.
     */
    @FormUrlEncoded
    @POST("circle/Article/myCommentList")
    Observable<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>> getMyCommentList(@Field("token") String token, @Field("page") int page);

    @GET("v2/dt/getShareUrl")
    Observable<Result<String>> getShareUrl();

    @FormUrlEncoded
    @POST("v2/dt/signDetail")
    Observable<Result<SignEntity>> getSignDetail(@Field("token") String token);

    /**
     * The path has no directory prefix, so it resolves directly under the base URL path. With a
     * base ending in /api/, the request goes to /api/myComments.
     */
    @FormUrlEncoded
    @POST("myComments")
    Observable<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>> getMyComments(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("v2/dt/eidtNewsStatus")
    Observable<Result> updateNewsStatus(@Field("token") String token);

    @FormUrlEncoded
    @POST("circle/Article/delComment")
    Observable<Result> deleteComment(@Field("token") String token, @Field("commet_id") int commet_id);

    /**
     * Like myComments, this path has no prefix and resolves directly under the base URL path.
     */
    @FormUrlEncoded
    @POST("delComicComment")
    Observable<Result> deleteComicComment(@Field("token") String token, @Field("comment_id") int comment_id);

    @FormUrlEncoded
    @POST("circle/Article/myArticleList")
    Observable<Result<ResultListBean<List<CircleMsgEntity>>>> getMyArticles(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("circle/Article/delArticle")
    Observable<Result> deleteArticle(@Field("token") String token, @Field("article_id") int article_id);

    /**
     * Returns a single BoughtEntity for the given work_id rather than a list.
     */
    @FormUrlEncoded
    @POST("dt/boughtIds")
    Observable<Result<BoughtEntity>> getBoughtIds(@Field("token") String token, @Field("work_id") int work_id);

    /**
     * Like buyChapter, it returns a raw Result, so only the wrapper reaches the caller.
     */
    @FormUrlEncoded
    @POST("circle/Article/buyArticle")
    Observable<Result> buyArticle(@Field("token") String token, @Field("article_id") int article_id);
}
