// Stands in for the app's backend endpoints (model/net/Api.java): one small handler per path,
// each computing its reply from the request and the Store. JSON keys are the field names of the
// app's model/entity classes (or their @SerializedName where one is given).
package com.user.quhua.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import com.user.quhua.server.BackendStandIn.Reply;
import com.user.quhua.server.BackendStandIn.Req;
import com.user.quhua.server.Store.Ad;
import com.user.quhua.server.Store.Article;
import com.user.quhua.server.Store.ArticleComment;
import com.user.quhua.server.Store.Chapter;
import com.user.quhua.server.Store.CoinPackage;
import com.user.quhua.server.Store.ComicComment;
import com.user.quhua.server.Store.Message;
import com.user.quhua.server.Store.Order;
import com.user.quhua.server.Store.CommentReply;
import com.user.quhua.server.Store.Topic;
import com.user.quhua.server.Store.User;
import com.user.quhua.server.Store.Work;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Endpoints {

    static final int OK = 200;
    /** Any failure the callers show as a message. */
    static final int FAIL = 201;
    static final int ALREADY_SIGNED = 203;
    static final int LOGIN_EXPIRED = 401;
    /** A code was sent less than a minute ago: the app runs its countdown. */
    static final int CODE_WAIT = 402;
    /** A register code asked for a phone that has an account: the app offers to sign in with it. */
    static final int ALREADY_REGISTERED = 402;
    /** The purposes of an SMS code, as config.C.verify numbers them. */
    static final int CODE_REGISTER = 1;
    static final int CODE_FIND_PASSWORD = 2;
    static final int CODE_BIND_PHONE = 4;
    static final int PAGE_SIZE = 10;
    static final long CODE_GAP_MS = 60_000;
    static final long CODE_LIFE_MS = 10 * 60_000;

    private interface Handler {
        Reply on(Req r);
    }

    /** Ends a handler early with a reply, such as 401 for a missing token. */
    private static final class Stop extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Stop(int code, String msg) {
            super(msg, null, false, false);
            this.reply = new Reply(code, msg, null);
        }
    }

    private final Store store;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Endpoints(Store store, String baseUrl) {
        this.store = store;
        this.base = baseUrl;
        // accounts
        on("dt/verify", this::verify);
        on("dt/register", this::register);
        on("dt/login", this::login);
        on("dt/verifylogin", this::verifyLogin);
        on("dt/ssologin", this::ssoLogin);
        on("dt/findpassword", this::findPassword);
        on("dt/setpassword", this::setPassword);
        on("dt/modifyPwd", this::modifyPassword);
        on("dt/bindPhone", this::bindPhone);
        on("dt/accountSafe", this::accountSafe);
        on("dt/bindingLogin", this::bindingLogin);
        on("dt/unbundling", this::unbundling);
        on("dt/modifydata", this::modifyData);
        on("v2/dt/editSign", this::editSign);
        on("v2/dt/editCoverImg", this::editCoverImg);
        on("dt/uploadThumb", this::uploadThumb);
        on("circle/Article/uploadFile", this::uploadFile);
        on("v2/dt/updateDeviceTokens", this::updateDeviceTokens);
        on("dt/feedback", this::feedback);
        // home and comics
        on("ht/indexBanner", this::banners);
        on("dt/homeRecom2", this::homeRecommend);
        on("v2/dt/likeList", this::likeList);
        on("v2/dt/getAdInfo", this::adInfo);
        on("ht/indexList", this::indexList);
        on("ht/categories", this::categories);
        on("ht/categoryDetails", this::categoryDetails);
        on("ht/comicInfo", this::comicInfo);
        on("ht/chapterList", this::chapterList);
        on("ht/chapterDetail", this::chapterDetail);
        on("dt/chapterPrice", this::chapterPrice);
        on("dt/buyChapter", this::buyChapter);
        on("dt/boughtIds", this::boughtIds);
        on("dt/comments", this::comicComments);
        on("dt/commentAdd", this::comicCommentAdd);
        on("ht/commentGood", this::comicCommentGood);
        on("delComicComment", this::comicCommentDelete);
        on("myComments", this::myComicComments);
        on("dt/follow", this::followWork);
        on("dt/unfollow", this::unfollowWork);
        on("dt/followIds", this::followIds);
        on("dt/myFollows", this::myFollows);
        on("dt/myWorks", this::myWorks);
        on("dt/search", this::search);
        on("v2/dt/searchAll", this::searchAll);
        on("dt/hotSearch", this::hotSearch);
        // wallet, self centre, messages
        on("dt/fullXCoin", this::wallet);
        on("index/dt/pay", this::pay);
        on("circle/Article/buyInfo", this::articlePrice);
        on("circle/Article/buyArticle", this::buyArticle);
        on("v2/dt/myCenter", this::myCenter);
        on("v2/dt/sign", this::sign);
        on("v2/dt/signDetail", this::signDetail);
        on("dt/myMsgs", this::messages);
        on("v2/dt/myMsgs", this::messages);
        on("v2/dt/eidtNewsStatus", this::messagesRead);
        on("v2/dt/getShareUrl", this::shareUrl);
        on("Version", this::version);
        // community
        on("circle/Article/category", this::circleCategories);
        on("circle/Article/topicList", this::topicList);
        on("circle/Article/topicList2", this::topicGroups);
        on("v2/article/topicBanner", this::topicBanners);
        on("v2/Article/circleList", this::circleList);
        on("v2/Article/topicList", this::topicDetail);
        on("v2/Article/articleList", this::userArticles);
        on("circle/Article/articleDetails", this::articleDetails);
        on("circle/Article/addComment", this::addArticleComment);
        on("v2/article/commentReply", this::commentReply);
        on("v2/article/moreReply", this::moreReplies);
        on("v2/article/likeCommentReply", this::likeReply);
        on("circle/Article/likeComment", this::likeArticleComment);
        on("circle/Article/likeArticle", this::likeArticle);
        on("circle/Article/addPlayNum", this::addPlayNum);
        on("circle/Article/addArticle", this::addArticle);
        on("circle/Article/delArticle", this::deleteArticle);
        on("circle/Article/myArticleList", this::myArticles);
        on("circle/Article/myCommentList", this::myArticleComments);
        on("circle/Article/delComment", this::deleteArticleComment);
        on("circle/Article/likeTopic", this::followTopic);
        on("circle/Article/cancelTopic", this::unfollowTopic);
        on("circle/Article/followedTopics", this::followedTopics);
        on("v2/article/roofList", this::roofList);
        on("v2/Article/homePage", this::userHome);
        on("v2/Article/gz", this::followUser);
        on("v2/Article/unGz", this::unfollowUser);
        on("v2/Article/gzList", this::followList);
        on("v2/Article/fansList", this::fansList);
        on("v2/article/getJubaoType", r -> ok(rows(store.reportTypes, this::reason)));
        on("v2/article/jubaoUser", this::reportUser);
        on("dt/jubaoList", r -> ok(rows(store.reportReasons, this::reason)));
        on("dt/jubao", this::reportArticle);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** null for a path the backend does not have. */
    Reply handle(Req r) {
        Handler h = routes.get(r.path);
        if (h == null) {
            return null;
        }
        try {
            synchronized (store) {
                return h.on(r);
            }
        } catch (Stop stop) {
            return stop.reply;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Reply ok(Object data) {
        return new Reply(OK, "", data);
    }

    private static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data);
    }

    private static Stop fail(String msg) {
        return new Stop(FAIL, msg);
    }

    /** The signed-in user, or a 401 reply. */
    private User requireUser(Req r) {
        User u = store.userByToken(r.token());
        if (u == null) {
            throw new Stop(LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The signed-in user, or null for a guest. */
    private User optionalUser(Req r) {
        return store.userByToken(r.token());
    }

    private static Map<String, Object> json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static <T> List<Object> rows(List<T> list, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    private static int pageNo(Req r) {
        return Math.max(1, r.num("page"));
    }

    private static int pageCount(int size) {
        return Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** A ResultListBean: {list, page, pagecount}; the page is inside data only. */
    private static <T> Reply listBean(List<T> all, int page, Function<T, Object> f) {
        return ok(json("list", rows(slice(all, page), f), "page", page, "pagecount", pageCount(all.size())));
    }

    /** A plain list page with page and isEnd beside data. */
    private static <T> Reply plainPage(List<T> all, int page, Function<T, Object> f) {
        Reply reply = ok(rows(slice(all, page), f));
        reply.page = page;
        reply.isEnd = page >= pageCount(all.size()) ? 1 : 0;
        return reply;
    }

    String img(String name, int w, int h) {
        return base + "img/" + w + "x" + h + "/" + name + ".png";
    }

    /** Seeded media paths (img/…, files/…, video/…) made absolute against the base URL. */
    String abs(String url) {
        return url != null && url.matches("^(img|files|video)/.*") ? base + url : url;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private static long now() {
        return Store.now();
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static boolean isMobile(String v) {
        return v != null && v.matches("1\\d{10}");
    }

    private static String checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
            throw fail("密码为6-20位");
        }
        return pwd;
    }

    /** Uses up the code sent to the phone, or fails. */
    private void useCode(String mobile, String code) {
        String sent = store.codes.get(mobile == null ? "" : mobile);
        Long at = store.codeTimes.get(mobile == null ? "" : mobile);
        if (sent == null || blank(code) || !sent.equals(code.trim())) {
            throw fail("验证码错误");
        }
        if (at == null || now() - at > CODE_LIFE_MS) {
            throw fail("验证码已过期，请重新获取");
        }
        store.codes.remove(mobile);
        store.codeTimes.remove(mobile);
    }

    private String randomHex() {
        return String.format("%016x", random.nextLong());
    }

    private String issueToken(User u) {
        String token = randomHex() + randomHex();
        store.tokens.put(token, u.id);
        return token;
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = store.newId();
        u.mobile = mobile;
        u.nickname = mobile != null ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + u.id;
        u.type = 1;
        store.users.add(u);
        return u;
    }

    String avatar(User u) {
        if (u == null) return img("avatar-0", 120, 120);
        return blank(u.thumb) ? img("avatar-" + u.id, 120, 120) : u.thumb;
    }

    private static String name(User u) {
        return u == null ? "已注销用户" : u.nickname;
    }

    // ---------------------------------------------------------------- entities

    /** UserEntity. */
    private Object userJson(User u, String token) {
        return json("id", u.id, "token", token, "idnumber", String.valueOf(u.id), "nickname", u.nickname,
                "thumb", avatar(u), "sex", u.sex, "mobile", u.mobile, "type", u.type,
                "ispassword", blank(u.password) ? 1 : 0, "sign", u.sign);
    }

    private List<String> categoryNames(Work w) {
        List<String> names = new ArrayList<>();
        for (int id : w.categories) {
            Store.Category c = store.category(id);
            if (c != null) names.add(c.name);
        }
        return names;
    }

    private String cover(Work w) {
        return img("cover-" + w.id, 300, 400);
    }

    private Chapter lastChapter(Work w) {
        return w.chapters.isEmpty() ? null : w.chapters.get(w.chapters.size() - 1);
    }

    /** WorkEntity: createDate in ms, subTitle the latest chapter. */
    private Object workJson(Work w, User viewer) {
        Chapter last = lastChapter(w);
        return json("id", w.id, "title", w.title, "thumb", cover(w),
                "subTitle", last == null ? w.subTitle : last.title,
                "chapter_id", last == null ? 0 : last.chapterId,
                "isFollow", viewer != null && viewer.followWorks.contains(w.id) ? 1 : 0,
                "createDate", w.createDate * 1000, "category", categoryNames(w));
    }

    private static boolean charged(Work w) {
        for (Chapter c : w.chapters) if (c.price > 0) return true;
        return false;
    }

    /** CircleMsgEntity, without its comments. The media of a post still to be bought are left out. */
    private Map<String, Object> articleJson(Article a, User viewer) {
        User author = store.user(a.uid);
        int status = 0;
        if (a.paid) {
            boolean bought = viewer != null && (viewer.id == a.uid || a.buyers.contains(viewer.id) || store.isVip(viewer));
            status = bought ? 2 : 1;
        }
        List<Object> img = null;
        if (!a.img.isEmpty() && status != 1) {
            img = new ArrayList<>();
            for (String url : a.img) img.add(json("thumb", abs(url), "img", abs(url)));
        }
        List<Object> video = null;
        if (!a.video.isEmpty() && status != 1) {
            video = new ArrayList<>();
            for (int i = 0; i < a.video.size(); i++) {
                video.add(json("videoUrl", abs(a.video.get(i)), "videoThumb", i < a.video_thumb.size() ? abs(a.video_thumb.get(i)) : null));
            }
        }
        List<Object> topics = new ArrayList<>();
        for (int id : a.topics) {
            Topic t = store.topic(id);
            if (t != null) topics.add(json("id", t.id, "topic", t.title));
        }
        return json("articleId", a.id, "userId", a.uid, "nickname", name(author), "userface", avatar(author),
                "text", a.text, "img", img, "video", video, "playnum", a.playnum, "topics", topics,
                "commemtNum", store.commentsOf(a).size(), "likenum", a.likes.size(),
                "likeStatus", viewer != null && a.likes.contains(viewer.id) ? 1 : 0,
                "status", status, "buySum", a.buyers.size(), "checkStatus", a.checkStatus);
    }

    /** CircleMsgEntity.CommentBean. */
    private Object commentBean(ArticleComment c, User viewer) {
        User author = store.user(c.uid);
        List<CommentReply> replies = store.repliesOf(c);
        return json("commetId", c.id, "articleId", c.articleId, "uid", String.valueOf(c.uid),
                "nickname", name(author), "userface", avatar(author), "textX", c.text,
                "creattime", time(c.time), "likenumX", c.likes.size(),
                "likeStatus", viewer != null && c.likes.contains(viewer.id) ? 1 : 0,
                "reply_num", replies.size(),
                "reply_list", rows(replies, r -> json("username", name(store.user(r.uid)), "content", r.content)));
    }

    /** TopicDetailEntity without its list. */
    private Map<String, Object> topicJson(Topic t, User viewer) {
        return json("topic_id", t.id, "title", t.title, "thumb", img("topic-" + t.id, 200, 200),
                "topic_desc", t.desc, "topicNum", postsOf(t).size(),
                "is_follow", viewer != null && viewer.followTopics.contains(t.id) ? 1 : 0);
    }

    private List<Article> postsOf(Topic t) {
        return approved(a -> a.topics.contains(t.id));
    }

    private List<Article> approved(Predicate<Article> filter) {
        List<Article> list = new ArrayList<>();
        for (Article a : store.articles) if (a.checkStatus == 1 && filter.test(a)) list.add(a);
        return list;
    }

    private static Comparator<Article> newest() {
        return Comparator.comparingLong((Article a) -> a.createtime).reversed().thenComparing(a -> -a.id);
    }

    private static Comparator<Article> hottest() {
        return Comparator.comparingInt((Article a) -> a.likes.size() + a.playnum).reversed().thenComparing(newest());
    }

    private Object fansJson(User u, User viewer) {
        return json("id", u.id, "username", u.nickname, "userface", avatar(u), "sign", u.sign,
                "gz_status", viewer != null && viewer.followUsers.contains(u.id) ? 1 : 0);
    }

    private Object reason(Store.Reason r) {
        return json("id", r.id, "content", r.content);
    }

    private Object adJson(Ad a) {
        boolean splash = a.slot == 1 || a.slot == 11;
        return json("status", a.status, "type", a.type, "times", a.times,
                "image", img("ad-" + a.slot, splash ? 720 : 690, splash ? 1280 : 240),
                "userName", a.userName, "userTitle", a.userTitle,
                "userPic", a.userName == null ? null : img("ad-user-" + a.slot, 120, 120),
                "url", a.url, "book_id", a.book_id, "chapter_id", a.chapter_id, "jump_type", a.jump_type);
    }

    // ---------------------------------------------------------------- accounts

    private Reply verify(Req r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) throw fail("请输入正确的手机号");
        User owner = store.userByMobile(mobile);
        int type = r.num("type");
        if (type == CODE_REGISTER && owner != null) return new Reply(ALREADY_REGISTERED, "该手机号已注册", null);
        if (type == CODE_FIND_PASSWORD && owner == null) throw fail("该手机号未注册");
        if (type == CODE_BIND_PHONE && owner != null && owner != optionalUser(r)) throw fail("该手机号已绑定其他账号");
        Long last = store.codeTimes.get(mobile);
        if (last != null && now() - last < CODE_GAP_MS) {
            String wait = "验证码已发送，请" + ((CODE_GAP_MS - (now() - last)) / 1000 + 1) + "秒后再试";
            // For a register code 402 means "already registered", so the wait is told as a failure.
            if (type == CODE_REGISTER) throw fail(wait);
            return new Reply(CODE_WAIT, wait, null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.codes.put(mobile, code);
        store.codeTimes.put(mobile, now());
        BackendStandIn.log("SMS to " + mobile + " (type " + type + "): code " + code);
        return ok("验证码已发送", null);
    }

    private Reply register(Req r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) throw fail("请输入正确的手机号");
        if (store.userByMobile(mobile) != null) throw fail("该手机号已注册");
        String pwd = checkPassword(r.str("password"));
        useCode(mobile, r.str("verify"));
        User u = newUser(mobile);
        u.password = pwd;
        return ok("注册成功", userJson(u, issueToken(u)));
    }

    private Reply login(Req r) {
        User u = store.userByMobile(r.str("mobile"));
        String pwd = r.str("password");
        if (u == null || blank(pwd)) throw fail("手机号或密码错误");
        if (blank(u.password)) throw fail("该账号未设置密码，请用验证码登录");
        if (!u.password.equals(pwd)) throw fail("手机号或密码错误");
        return ok("登录成功", userJson(u, issueToken(u)));
    }

    /** Signs in by SMS code; an unknown phone gets a new account without a password. */
    private Reply verifyLogin(Req r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) throw fail("请输入正确的手机号");
        useCode(mobile, r.str("verify"));
        User u = store.userByMobile(mobile);
        if (u == null) u = newUser(mobile);
        return ok("登录成功", userJson(u, issueToken(u)));
    }

    /** Signs in by a QQ, Weibo or WeChat id; an unknown id gets a new account (type 1). */
    private Reply ssoLogin(Req r) {
        String qq = r.str("qq_id");
        String weibo = r.str("weibo_id");
        String weixin = r.str("weixin_id");
        User found = null;
        for (User u : store.users) {
            if ((!blank(qq) && qq.equals(u.qq_id)) || (!blank(weibo) && weibo.equals(u.weibo_id))
                    || (!blank(weixin) && weixin.equals(u.weixin_id))) {
                found = u;
            }
        }
        if (found == null) {
            if (blank(qq) && blank(weibo) && blank(weixin)) throw fail("第三方账号信息缺失");
            found = newUser(null);
            found.qq_id = blank(qq) ? null : qq;
            found.weibo_id = blank(weibo) ? null : weibo;
            found.weixin_id = blank(weixin) ? null : weixin;
        }
        return ok("登录成功", userJson(found, issueToken(found)));
    }

    private Reply findPassword(Req r) {
        String mobile = r.str("mobile");
        User u = store.userByMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        String pwd = checkPassword(r.str("password"));
        useCode(mobile, r.str("verify"));
        u.password = pwd;
        return ok("密码已重置，请重新登录", null);
    }

    private Reply setPassword(Req r) {
        User u = requireUser(r);
        u.password = checkPassword(r.str("password"));
        return ok("密码设置成功", null);
    }

    private Reply modifyPassword(Req r) {
        User u = requireUser(r);
        if (blank(u.mobile)) throw fail("请先绑定手机号");
        String pwd = checkPassword(r.str("password"));
        useCode(u.mobile, r.str("verify"));
        u.password = pwd;
        return ok("密码修改成功", null);
    }

    private Reply bindPhone(Req r) {
        User u = requireUser(r);
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) throw fail("请输入正确的手机号");
        User other = store.userByMobile(mobile);
        if (other != null && other != u) throw fail("该手机号已绑定其他账号");
        String pwd = blank(r.str("password")) ? null : checkPassword(r.str("password"));
        useCode(mobile, r.str("verify"));
        u.mobile = mobile;
        if (pwd != null) u.password = pwd;
        return ok("绑定成功", mobile);
    }

    private Reply accountSafe(Req r) {
        User u = requireUser(r);
        return ok(json("wechat", blank(u.weixin_id) ? 0 : 1, "weibo", blank(u.weibo_id) ? 0 : 1,
                "qq", blank(u.qq_id) ? 0 : 1, "mobile", blank(u.mobile) ? 0 : 1,
                "password", blank(u.password) ? 0 : 1));
    }

    private Reply bindingLogin(Req r) {
        User u = requireUser(r);
        String[][] ids = {{"weixin_id", r.str("weixin_id")}, {"qq_id", r.str("qq_id")}, {"weibo_id", r.str("weibo_id")}};
        boolean any = false;
        for (String[] id : ids) {
            if (blank(id[1])) continue;
            for (User other : store.users) {
                String bound = id[0].equals("weixin_id") ? other.weixin_id : id[0].equals("qq_id") ? other.qq_id : other.weibo_id;
                if (other != u && id[1].equals(bound)) throw fail("该第三方账号已绑定其他用户");
            }
            any = true;
        }
        if (!any) throw fail("第三方账号信息缺失");
        if (!blank(ids[0][1])) u.weixin_id = ids[0][1];
        if (!blank(ids[1][1])) u.qq_id = ids[1][1];
        if (!blank(ids[2][1])) u.weibo_id = ids[2][1];
        return ok("绑定成功", null);
    }

    /** Unbinds "qq", "wechat" or "weibo", keeping at least one way to sign in. */
    private Reply unbundling(Req r) {
        User u = requireUser(r);
        String type = r.str("type") == null ? "" : r.str("type");
        int ways = (blank(u.mobile) ? 0 : 1) + (blank(u.qq_id) ? 0 : 1) + (blank(u.weixin_id) ? 0 : 1) + (blank(u.weibo_id) ? 0 : 1);
        boolean bound;
        switch (type) {
            case "qq":
                bound = !blank(u.qq_id);
                break;
            case "wechat":
            case "weixin":
                bound = !blank(u.weixin_id);
                break;
            case "weibo":
                bound = !blank(u.weibo_id);
                break;
            default:
                throw fail("未知的账号类型");
        }
        if (!bound) throw fail("该账号未绑定");
        if (ways <= 1) throw fail("至少保留一种登录方式");
        if (type.equals("qq")) u.qq_id = null;
        else if (type.equals("weibo")) u.weibo_id = null;
        else u.weixin_id = null;
        return ok("解绑成功", null);
    }

    private Reply modifyData(Req r) {
        User u = requireUser(r);
        String nickname = r.str("nickname");
        String sex = r.str("sex");
        if (nickname == null && sex == null) throw fail("没有要修改的资料");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.length() < 2 || nickname.length() > 16) throw fail("昵称为2-16个字");
            for (User other : store.users) {
                if (other != u && nickname.equals(other.nickname)) throw fail("该昵称已被使用");
            }
            u.nickname = nickname;
        }
        if (sex != null) {
            int value = (int) r.lng("sex");
            if (value != 1 && value != 2) throw fail("性别只能是男或女");
            u.sex = value;
        }
        if (nickname != null) u.type = 0;
        return ok("修改成功", userJson(u, r.token()));
    }

    private Reply editSign(Req r) {
        User u = requireUser(r);
        String sign = r.str("sign") == null ? "" : r.str("sign").trim();
        if (sign.length() > 60) throw fail("简介不能超过60个字");
        u.sign = sign;
        return ok("修改成功", sign);
    }

    private Reply editCoverImg(Req r) {
        User u = requireUser(r);
        String url = r.str("img_url");
        if (blank(url)) throw fail("请选择图片");
        u.cover_img = url;
        return ok("修改成功", null);
    }

    /** Keeps the first uploaded file and returns the URL it is served at. */
    private String keepUpload(Req r, User u) {
        if (r.files.isEmpty()) throw fail("请选择文件");
        Store.Upload up = r.files.values().iterator().next();
        up.uid = u == null ? 0 : u.id;
        String ext = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.')) : "";
        String key = store.newId() + ext.replaceAll("[^.A-Za-z0-9]", "");
        store.uploads.put(key, up);
        return base + "files/" + key;
    }

    /** The avatar upload: also sets it as the signed-in user's avatar. */
    private Reply uploadThumb(Req r) {
        User u = optionalUser(r);
        String url = keepUpload(r, u);
        if (u != null) u.thumb = url;
        return ok("上传成功", url);
    }

    private Reply uploadFile(Req r) {
        return ok("上传成功", keepUpload(r, optionalUser(r)));
    }

    private Reply updateDeviceTokens(Req r) {
        User u = requireUser(r);
        u.device_tokens = r.str("device_tokens");
        return ok("", null);
    }

    private Reply feedback(Req r) {
        User u = requireUser(r);
        if (blank(r.str("content"))) throw fail("请输入反馈内容");
        Store.Report report = new Store.Report();
        report.uid = u.id;
        report.kind = "feedback";
        report.content = r.str("content");
        report.reason = r.str("email");
        store.reports.add(report);
        return ok("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------- home and comics

    private Reply banners(Req r) {
        return ok(rows(store.banners, b -> json("id", b.id, "thumb", img("banner-" + b.id, 750, 360), "title", b.title,
                "tag", b.tag, "work_id", b.work_id, "chapter_id", b.chapter_id, "url", b.url)));
    }

    private Object homeWork(Work w) {
        return json("id", w.id, "thumb", cover(w), "title", w.title, "desc", w.desc,
                "collect", store.workFollowers(w), "categories", categoryNames(w));
    }

    /** HomeMultipleItem sections: a titled list of works, or a single picture (style 4). */
    private Reply homeRecommend(Req r) {
        List<Object> items = new ArrayList<>();
        int n = 0;
        for (Store.Section sec : store.sections) {
            n++;
            if (sec.style == 4) {
                items.add(json("style", 4, "pic_url", img("home-pic-" + n, 750, 240), "web_url", sec.web_url,
                        "book_id", sec.book_id, "chapter_id", sec.chapter_id, "jump_type", sec.jump_type));
                continue;
            }
            List<Object> works = new ArrayList<>();
            for (int id : sec.works) {
                Work w = store.work(id);
                if (w != null) works.add(homeWork(w));
            }
            items.add(json("style", sec.style, "type", sec.type, "category", sec.category,
                    "icon", img("icon-" + n, 48, 48), "list", works));
        }
        return ok(items);
    }

    /** "You may like": one section of the most followed works. */
    private Reply likeList(Req r) {
        List<Work> works = new ArrayList<>(store.works);
        works.sort(Comparator.comparingInt((Work w) -> store.workFollowers(w)).reversed());
        List<Object> list = rows(works.subList(0, Math.min(6, works.size())), this::homeWork);
        return ok(List.of(json("style", 3, "type", 2, "category", "猜你喜欢", "icon", img("icon-like", 48, 48), "list", list)));
    }

    private Reply adInfo(Req r) {
        Ad ad = store.ad(r.num("type"));
        return ok(ad == null ? json("status", 0) : adJson(ad));
    }

    /**
     * Recommend lists by type (config.C.Recommend): 1 newest, 2 most followed, 3 free; the other
     * types all works in id order.
     */
    private Reply indexList(Req r) {
        User viewer = optionalUser(r);
        List<Work> works = new ArrayList<>(store.works);
        switch (r.num("type")) {
            case 1:
                works.sort(Comparator.comparingLong((Work w) -> w.createDate).reversed());
                break;
            case 2:
                works.sort(Comparator.comparingInt((Work w) -> store.workFollowers(w)).reversed());
                break;
            case 3:
                works.removeIf(Endpoints::charged);
                break;
            default:
                break;
        }
        return plainPage(works, pageNo(r), w -> workJson(w, viewer));
    }

    private Reply categories(Req r) {
        return ok(rows(store.categories, c -> json("id", c.id, "name", c.name)));
    }

    /**
     * Works of a category (id 0: all). free: 2 free only, 3 paid only; status: 1 finished,
     * 2 ongoing; hot: 1 most followed first, else newest first.
     */
    private Reply categoryDetails(Req r) {
        User viewer = optionalUser(r);
        int id = r.num("id");
        int free = r.num("free");
        int status = r.num("status");
        List<Work> works = new ArrayList<>();
        for (Work w : store.works) {
            if (id != 0 && !w.categories.contains(id)) continue;
            if (free == 2 && charged(w) || free == 3 && !charged(w)) continue;
            if (status == 1 && !w.over || status == 2 && w.over) continue;
            works.add(w);
        }
        if (r.num("hot") == 1) {
            works.sort(Comparator.comparingInt((Work w) -> store.workFollowers(w)).reversed());
        } else {
            works.sort(Comparator.comparingLong((Work w) -> w.createDate).reversed());
        }
        return plainPage(works, pageNo(r), w -> workJson(w, viewer));
    }

    private Work work(Req r) {
        Work w = store.work(r.num("work_id"));
        if (w == null) throw fail("作品不存在");
        return w;
    }

    private Reply comicInfo(Req r) {
        Work w = work(r);
        User viewer = optionalUser(r);
        User author = store.user(w.author);
        return ok(json("id", w.id, "title", w.title, "thumb", cover(w), "author", author == null ? w.subTitle : author.nickname,
                "desc", w.desc, "category", categoryNames(w), "collect", store.workFollowers(w),
                "isFollow", viewer != null && viewer.followWorks.contains(w.id) ? 1 : 0,
                "charge", charged(w) ? 1 : 0, "status", w.over ? 1 : 2));
    }

    private Reply chapterList(Req r) {
        Work w = work(r);
        return ok(rows(w.chapters, c -> json("chapterId", c.chapterId, "title", c.title,
                "thumb", img("chapter-" + c.chapterId, 320, 180), "createDate", c.createDate,
                "sum", c.views, "status", c.price > 0 ? 1 : 0)));
    }

    private Object priceBean(int price, User u) {
        return json("price", price, "myXcoin", u == null ? 0 : u.xcoin);
    }

    private Object boughtJson(User u, Work w) {
        Set<Integer> ids = u.bought.get(w.id);
        return json("isVip", store.isVip(u) ? 2 : 1, "bought", ids == null ? List.of() : new ArrayList<>(ids));
    }

    /**
     * A chapter's pages. priceBean is left out when the chapter is free or the user may read it;
     * boughtEntity is left out for a guest.
     */
    private Reply chapterDetail(Req r) {
        Work w = work(r);
        Chapter c = store.chapter(w, r.num("chapter_id"));
        if (c == null) throw fail("章节不存在");
        User u = optionalUser(r);
        c.views++;
        List<Object> pages = new ArrayList<>();
        for (int i = 1; i <= c.pages; i++) {
            pages.add(json("url", img("page-" + c.chapterId + "-" + i, 720, 1000), "width", 720, "height", 1000));
        }
        int at = w.chapters.indexOf(c);
        Chapter prev = at > 0 ? w.chapters.get(at - 1) : null;
        Chapter next = at + 1 < w.chapters.size() ? w.chapters.get(at + 1) : null;
        return ok(json("chapterId", c.chapterId, "title", c.title, "workTitle", w.title, "workThumb", cover(w),
                "contents", pages,
                "priceBean", store.hasBought(u, w, c) ? null : priceBean(c.price, u),
                "boughtEntity", u == null ? null : boughtJson(u, w),
                "isPrev", prev == null ? 0 : 1, "prevChapterId", prev == null ? 0 : prev.chapterId,
                "isNext", next == null ? 0 : 1, "nextChapterId", next == null ? 0 : next.chapterId));
    }

    /** Buys the chapter with coins, or fails (changing nothing) when the balance is short. */
    private void pay(User u, Work w, Chapter c) {
        if (u.xcoin < c.price) throw fail("X币不足，请先充值");
        u.xcoin -= c.price;
        u.bought.computeIfAbsent(w.id, k -> new java.util.LinkedHashSet<>()).add(c.chapterId);
    }

    /**
     * The reader's auto-buy: a chapter already readable answers its price; otherwise it is bought
     * when the coins suffice, and fails when they do not.
     */
    private Reply chapterPrice(Req r) {
        User u = requireUser(r);
        Work w = work(r);
        Chapter c = store.chapter(w, r.num("chapter_id"));
        if (c == null) throw fail("章节不存在");
        if (store.hasBought(u, w, c)) return ok("", priceBean(c.price, u));
        pay(u, w, c);
        return ok("已自动购买本章，消耗" + c.price + "X币", priceBean(c.price, u));
    }

    private Reply buyChapter(Req r) {
        User u = requireUser(r);
        Work w = work(r);
        Chapter c = store.chapter(w, r.num("chapter_id"));
        if (c == null) throw fail("章节不存在");
        if (store.hasBought(u, w, c)) throw fail("您已拥有本章");
        pay(u, w, c);
        return ok("购买成功", null);
    }

    private Reply boughtIds(Req r) {
        return ok(boughtJson(requireUser(r), work(r)));
    }

    private Object comicCommentJson(ComicComment c, User viewer) {
        User author = store.user(c.uid);
        return json("id", c.id, "nickname", name(author), "thumb", avatar(author), "content", c.content,
                "createDate", c.time / 1000, "num", c.praises.size(),
                "isPraise", viewer != null && c.praises.contains(viewer.id) ? 1 : 0);
    }

    /** Comments on a work (chapter_id 0) or a chapter: type 2 most praised first, else newest. */
    private Reply comicComments(Req r) {
        User viewer = optionalUser(r);
        int workId = r.num("work_id");
        int chapterId = r.num("chapter_id");
        List<ComicComment> list = new ArrayList<>();
        for (ComicComment c : store.comicComments) {
            if (c.workId == workId && (chapterId == 0 || c.chapterId == chapterId)) list.add(c);
        }
        Comparator<ComicComment> latest = Comparator.comparingLong((ComicComment c) -> c.time).reversed();
        list.sort(r.num("type") == 2 ? Comparator.comparingInt((ComicComment c) -> c.praises.size()).reversed().thenComparing(latest) : latest);
        return ok(rows(list, c -> comicCommentJson(c, viewer)));
    }

    private Reply comicCommentAdd(Req r) {
        User u = requireUser(r);
        Work w = work(r);
        String content = r.str("content") == null ? "" : r.str("content").trim();
        if (content.isEmpty()) throw fail("请输入评论内容");
        if (content.length() > 300) throw fail("评论不能超过300字");
        ComicComment c = new ComicComment();
        c.id = store.newId();
        c.workId = w.id;
        c.chapterId = r.num("chapter_id");
        c.uid = u.id;
        c.content = content;
        c.time = now();
        store.comicComments.add(c);
        return ok("评论成功", null);
    }

    /** Praises a comic comment, or takes the praise back. */
    private Reply comicCommentGood(Req r) {
        User u = requireUser(r);
        ComicComment c = store.comicComment(r.num("comment_id"));
        if (c == null) throw fail("评论不存在");
        if (c.praises.remove(u.id)) return ok("已取消点赞", null);
        c.praises.add(u.id);
        return ok("点赞成功", null);
    }

    private Reply comicCommentDelete(Req r) {
        User u = requireUser(r);
        ComicComment c = store.comicComment(r.num("comment_id"));
        if (c == null) throw fail("评论不存在");
        if (c.uid != u.id) throw fail("只能删除自己的评论");
        store.comicComments.remove(c);
        return ok("删除成功", null);
    }

    /** My comic comments as CommentBean rows; articleId carries the work id. */
    private Reply myComicComments(Req r) {
        User u = requireUser(r);
        List<ComicComment> list = new ArrayList<>();
        for (ComicComment c : store.comicComments) if (c.uid == u.id) list.add(c);
        list.sort(Comparator.comparingLong((ComicComment c) -> c.time).reversed());
        return listBean(list, pageNo(r), c -> json("commetId", c.id, "articleId", c.workId, "uid", String.valueOf(u.id),
                "nickname", u.nickname, "userface", avatar(u), "textX", c.content, "creattime", time(c.time),
                "likenumX", c.praises.size(), "likeStatus", c.praises.contains(u.id) ? 1 : 0,
                "reply_num", 0, "reply_list", List.of()));
    }

    private Reply followWork(Req r) {
        User u = requireUser(r);
        Work w = work(r);
        if (!u.followWorks.add(w.id)) throw fail("已关注");
        return ok("关注成功", String.valueOf(w.id));
    }

    private Reply unfollowWork(Req r) {
        User u = requireUser(r);
        Work w = work(r);
        if (!u.followWorks.remove(w.id)) throw fail("未关注该作品");
        return ok("已取消关注", String.valueOf(w.id));
    }

    private Reply followIds(Req r) {
        return ok(new ArrayList<>(requireUser(r).followWorks));
    }

    private Reply myFollows(Req r) {
        User u = requireUser(r);
        List<Work> works = new ArrayList<>();
        for (int id : u.followWorks) {
            Work w = store.work(id);
            if (w != null) works.add(0, w);
        }
        return ok(rows(works, w -> workJson(w, u)));
    }

    private Reply myWorks(Req r) {
        User u = requireUser(r);
        List<Work> works = new ArrayList<>();
        for (Work w : store.works) if (w.author == u.id) works.add(w);
        return ok(rows(works, w -> workJson(w, u)));
    }

    private static boolean matches(String text, String value) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
    }

    private List<Work> findWorks(String value) {
        List<Work> found = new ArrayList<>();
        for (Work w : store.works) {
            if (matches(w.title, value) || matches(w.desc, value) || categoryNames(w).contains(value)) found.add(w);
        }
        return found;
    }

    private List<Article> findArticles(String value) {
        List<Article> found = approved(a -> matches(a.text, value) || matches(name(store.user(a.uid)), value));
        found.sort(newest());
        return found;
    }

    /** Paged search: type 2 finds posts (CircleMsgEntity), any other type works (WorkEntity). */
    private Reply search(Req r) {
        User viewer = optionalUser(r);
        String value = r.str("value") == null ? "" : r.str("value").trim();
        if (value.isEmpty()) throw fail("请输入搜索内容");
        if (r.num("type") == 2) {
            return listBean(findArticles(value), pageNo(r), a -> articleJson(a, viewer));
        }
        return listBean(findWorks(value), pageNo(r), w -> workJson(w, viewer));
    }

    private Reply searchAll(Req r) {
        User viewer = optionalUser(r);
        String value = r.str("value") == null ? "" : r.str("value").trim();
        if (value.isEmpty()) throw fail("请输入搜索内容");
        return ok(json("comic", rows(findWorks(value), w -> workJson(w, viewer)),
                "article", rows(findArticles(value), a -> articleJson(a, viewer))));
    }

    /** The most followed works, as one page. */
    private Reply hotSearch(Req r) {
        List<Work> works = new ArrayList<>(store.works);
        works.sort(Comparator.comparingInt((Work w) -> store.workFollowers(w)).reversed());
        return listBean(works.subList(0, Math.min(PAGE_SIZE, works.size())), 1, w -> workJson(w, null));
    }

    // ---------------------------------------------------------------- wallet

    private Reply wallet(Req r) {
        User u = requireUser(r);
        List<Object> list = new ArrayList<>();
        for (CoinPackage p : store.packages) {
            boolean first = p.type == 1 && !u.recharged && p.send_coin > 0;
            list.add(json("id", p.id, "title", p.title, "price", p.price, "send_coin", first ? p.send_coin : 0,
                    "is_vip", p.type == 2 ? 2 : 1, "is_first", first ? 1 : 0,
                    "center_info", first ? "首充加送" + p.send_coin + "X币" : p.center_info, "type", p.type));
        }
        return ok(json("user_vip_date", store.isVip(u) ? u.vipUntil : 0,
                "user_vip_info", store.isVip(u) ? "VIP有效期至" : "余额 " + u.xcoin + " X币", "full_xcoins", list));
    }

    /**
     * Opens an unpaid order for the package with this type and price. pay_type 2 answers the
     * WeChat pay parameters (JSON), 3 the Alipay order string. The order is paid only by the
     * provider's notify, {@link BackendStandIn#completeOrder(String)}.
     */
    private Reply pay(Req r) {
        User u = requireUser(r);
        CoinPackage p = store.coinPackage(r.num("type"), r.num("money"));
        if (p == null) throw fail("充值套餐不存在");
        int payType = r.num("pay_type");
        if (payType != 2 && payType != 3) throw fail("请选择支付方式");
        Order order = new Order();
        order.orderNo = "QH" + now() + store.newId();
        order.uid = u.id;
        order.packageId = p.id;
        order.payType = payType;
        order.money = p.price;
        store.orders.add(order);
        if (payType == 2) {
            // The sign is only the order number's hash code in hex. WeChat Pay's app payment
            // expects a signature computed over these parameters with the merchant key, and the
            // appid here is not a real one. So this reply has the shape of WeChat's pay parameters
            // but cannot start a real payment.
            Map<String, Object> params = json("appid", "YOUR_WECHAT_APP_ID", "partnerid", "quhua", "prepayid", order.orderNo,
                    "package", "Sign=WXPay", "noncestr", randomHex(),
                    "timestamp", String.valueOf(now() / 1000), "sign", Integer.toHexString(order.orderNo.hashCode()));
            return ok("", gson.toJson(params));
        }
        // A real Alipay app-payment order string carries app_id, method, biz_content, timestamp
        // and a sign. This one carries only out_trade_no, total_amount and subject, and is not
        // signed.
        return ok("", "out_trade_no=" + order.orderNo + "&total_amount=" + p.price + ".00&subject=" + p.title);
    }

    boolean completeOrder(String orderNo) {
        synchronized (store) {
            Order order = store.order(orderNo);
            if (order == null || order.paid) return false;
            User u = store.user(order.uid);
            CoinPackage p = null;
            for (CoinPackage c : store.packages) if (c.id == order.packageId) p = c;
            if (u == null || p == null) return false;
            order.paid = true;
            if (p.type == 2) {
                long from = Math.max(u.vipUntil, now() / 1000);
                u.vipUntil = from + p.vipDays * 86400L;
            } else {
                u.xcoin += Integer.parseInt(p.title.replaceAll("\\D", "")) + (u.recharged ? 0 : p.send_coin);
                u.recharged = true;
            }
            store.addMessage(u.id, 0, 4, "充值成功", "订单" + orderNo + "已支付" + p.price + "元", null);
            return true;
        }
    }

    /** The price of a paid post (one price for all) and the user's coins. */
    private Reply articlePrice(Req r) {
        return ok(priceBean(store.articlePrice, requireUser(r)));
    }

    private Article article(Req r) {
        Article a = store.article(r.num("article_id"));
        if (a == null) throw fail("帖子不存在");
        return a;
    }

    private Reply buyArticle(Req r) {
        User u = requireUser(r);
        Article a = article(r);
        if (!a.paid || a.uid == u.id || a.buyers.contains(u.id)) throw fail("无需购买");
        if (u.xcoin < store.articlePrice) throw fail("X币不足，请先充值");
        u.xcoin -= store.articlePrice;
        a.buyers.add(u.id);
        return ok("购买成功", null);
    }

    // ---------------------------------------------------------------- self centre and messages

    private int praisesOf(User u) {
        int n = 0;
        for (Article a : store.articles) if (a.uid == u.id) n += a.likes.size();
        return n;
    }

    private Reply myCenter(Req r) {
        User u = requireUser(r);
        int articles = 0;
        for (Article a : store.articles) if (a.uid == u.id) articles++;
        int works = 0;
        for (Work w : store.works) if (w.author == u.id) works++;
        boolean unread = false;
        for (Message m : store.messages) if (m.uid == u.id && m.time > u.msgReadAt) unread = true;
        return ok(json("id", u.id, "sign", u.sign, "zan_num", praisesOf(u), "fans_num", store.followerCount(u.id),
                "isvip", store.isVip(u) ? 1 : 0, "article_num", articles, "xcoin", u.xcoin, "integral", u.integral,
                "works", works, "is_author", u.is_author, "haveMsg", unread ? 1 : 0));
    }

    private static long today() {
        return LocalDate.now(ZoneId.systemDefault()).toEpochDay();
    }

    /** Days signed in a row, ending today or yesterday. */
    private static int streak(User u) {
        Set<Long> days = new HashSet<>(u.signDays);
        long day = days.contains(today()) ? today() : today() - 1;
        int n = 0;
        while (days.contains(day - n)) n++;
        return n;
    }

    /** Daily sign-in: 5 points plus 1 per day in a row (up to 7 days); 203 when already signed. */
    private Reply sign(Req r) {
        User u = requireUser(r);
        if (u.signDays.contains(today())) {
            return new Reply(ALREADY_SIGNED, "今天已经签到过了", null);
        }
        u.signDays.add(today());
        int points = 5 + Math.min(streak(u), 7) - 1;
        u.integral += points;
        return ok("签到成功，积分+" + points, null);
    }

    private Reply signDetail(Req r) {
        User u = requireUser(r);
        return ok(json("days", streak(u), "is_sign", u.signDays.contains(today()) ? 1 : 0, "integral", u.integral));
    }

    private Reply messages(Req r) {
        User u = requireUser(r);
        int type = r.num("type");
        List<Message> list = new ArrayList<>();
        for (Message m : store.messages) if ((m.uid == u.id || m.uid == 0 && type == 4) && m.type == type) list.add(m);
        list.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
        return ok(rows(list, m -> {
            User from = store.user(m.fromUid);
            return json("id", store.messages.indexOf(m) + 1, "title", m.title, "content", m.content, "date", m.time,
                    "username", from == null ? "官方" : from.nickname, "userface", avatar(from),
                    "create_time", m.time, "article_content", abs(m.article_content));
        }));
    }

    private Reply messagesRead(Req r) {
        requireUser(r).msgReadAt = now();
        return ok("", null);
    }

    private Reply shareUrl(Req r) {
        return ok(abs(store.shareUrl));
    }

    /** The update check: apkurl is served beside the API; with no release published, no data. */
    private Reply version(Req r) {
        Store.Version v = store.version;
        if (v == null) {
            return ok("no release", null);
        }
        return ok(json("versioncode", v.versioncode, "version", v.version, "apkurl", base + "files/quhua-" + v.version + ".apk",
                "updatelog", v.updatelog, "filesize", v.filesize, "constraint", v.constraint));
    }

    // ---------------------------------------------------------------- community

    private Reply circleCategories(Req r) {
        return ok(rows(store.circleCategories, c -> json("id", c.id, "type", c.type, "title", c.title)));
    }

    private Reply topicList(Req r) {
        return ok(rows(store.topics, t -> json("id", t.id, "title", t.title)));
    }

    /**
     * The tabs of the topic page (HomeTopicEntity, three levels: tab, section title, topic): first
     * 推荐 with one section per group, then a tab per group with two sections, its most followed
     * topics and all of its topics.
     */
    private Reply topicGroups(Req r) {
        Comparator<Topic> hot = Comparator.comparingInt((Topic t) -> store.topicFollowers(t) + postsOf(t).size()).reversed();
        Function<Topic, Object> row = t -> json("id", t.id, "title", t.title, "thumb", img("topic-" + t.id, 200, 200));
        List<Object> groups = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        for (Store.TopicGroup g : store.topicGroups) {
            List<Topic> in = store.topics.stream().filter(t -> t.group == g.id).collect(Collectors.toList());
            List<Topic> hottest = new ArrayList<>(in);
            hottest.sort(hot);
            recommended.add(json("id", g.id, "title", g.title, "list", rows(hottest, row)));
            groups.add(json("id", g.id, "title", g.title, "thumb", img("topic-group-" + g.id, 200, 200), "list", List.of(
                    json("id", g.id, "title", "热门话题", "list", rows(hottest.subList(0, Math.min(3, hottest.size())), row)),
                    json("id", g.id, "title", "全部话题", "list", rows(in, row)))));
        }
        groups.add(0, json("id", 0, "title", "推荐", "thumb", img("topic-group-0", 200, 200), "list", recommended));
        return ok(groups);
    }

    private Reply topicBanners(Req r) {
        List<Object> list = new ArrayList<>();
        int n = 0;
        for (Store.TopicBanner b : store.topicBanners) {
            list.add(json("title", b.title, "img", img("topic-banner-" + (++n), 750, 300), "url", b.url));
        }
        return ok(list);
    }

    /**
     * The community feed by category type, the post kinds PushPostActivity makes: 1 with video,
     * 2 with pictures, 3 text only, 5 from followed users (newest first); other types all posts,
     * most liked first.
     */
    private Reply circleList(Req r) {
        User viewer = optionalUser(r);
        int type = r.num("type");
        List<Article> list = approved(a -> type == 1 ? !a.video.isEmpty()
                : type == 2 ? !a.img.isEmpty()
                : type == 3 ? a.img.isEmpty() && a.video.isEmpty()
                : type != 5 || viewer != null && viewer.followUsers.contains(a.uid));
        list.sort(type >= 1 && type <= 3 || type == 5 ? newest() : hottest());
        return listBean(list, pageNo(r), a -> articleJson(a, viewer));
    }

    private Topic topic(Req r) {
        Topic t = store.topic(r.num("topic_id"));
        if (t == null) throw fail("话题不存在");
        return t;
    }

    /** A topic page: the topic and a page of its posts; type "-2"/"2" hottest, else newest. */
    private Reply topicDetail(Req r) {
        User viewer = optionalUser(r);
        Topic t = topic(r);
        List<Article> list = postsOf(t);
        String type = r.str("type") == null ? "" : r.str("type");
        list.sort(type.equals("2") || type.equals("-2") ? hottest() : newest());
        int page = pageNo(r);
        Map<String, Object> data = topicJson(t, viewer);
        data.put("list", rows(slice(list, page), a -> articleJson(a, viewer)));
        data.put("page", page);
        data.put("pagecount", pageCount(list.size()));
        return ok(data);
    }

    /**
     * A user's posts (TopicDetailEntity with only the list) for the two tabs of the user page,
     * 新贴 and 热门: type 2 (or its list type 12) hottest first, else newest first.
     */
    private Reply userArticles(Req r) {
        User viewer = optionalUser(r);
        long uid = r.lng("uid");
        List<Article> list = approved(a -> a.uid == uid);
        list.sort(r.num("type") == 2 || r.num("type") == 12 ? hottest() : newest());
        int page = pageNo(r);
        return ok(json("list", rows(slice(list, page), a -> articleJson(a, viewer)), "page", page, "pagecount", pageCount(list.size())));
    }

    private Reply articleDetails(Req r) {
        User viewer = optionalUser(r);
        Article a = article(r);
        List<ArticleComment> comments = store.commentsOf(a);
        comments.sort(Comparator.comparingLong((ArticleComment c) -> c.time).reversed());
        int page = pageNo(r);
        Map<String, Object> data = articleJson(a, viewer);
        data.put("commentList", json("list", rows(slice(comments, page), c -> commentBean(c, viewer)),
                "page", page, "pagecount", pageCount(comments.size())));
        return ok(data);
    }

    private static String text(Req r, String key, int max) {
        String v = r.str(key) == null ? "" : r.str(key).trim();
        if (v.isEmpty()) throw fail("请输入内容");
        if (v.length() > max) throw fail("内容不能超过" + max + "字");
        return v;
    }

    private Reply addArticleComment(Req r) {
        User u = requireUser(r);
        Article a = article(r);
        ArticleComment c = new ArticleComment();
        c.id = store.newId();
        c.articleId = a.id;
        c.uid = u.id;
        c.text = text(r, "text", 300);
        c.time = now();
        store.articleComments.add(c);
        store.addMessage(a.uid, u.id, 2, null, "评论了你的帖子：" + c.text, a.img.isEmpty() ? a.text : abs(a.img.get(0)));
        return ok("评论成功", null);
    }

    private Reply commentReply(Req r) {
        User u = requireUser(r);
        ArticleComment c = store.articleComment(r.num("comment_id"));
        if (c == null) throw fail("评论不存在");
        CommentReply reply = new CommentReply();
        reply.id = store.newId();
        reply.commentId = c.id;
        reply.uid = u.id;
        reply.toUid = r.lng("to_uid") != 0 ? r.lng("to_uid") : c.uid;
        reply.content = text(r, "content", 300);
        reply.time = now();
        store.replies.add(reply);
        store.addMessage(reply.toUid, u.id, 2, null, "回复了你：" + reply.content, c.text);
        return ok("回复成功", null);
    }

    private Reply moreReplies(Req r) {
        User viewer = optionalUser(r);
        ArticleComment c = store.articleComment(r.num("comment_id"));
        if (c == null) throw fail("评论不存在");
        List<CommentReply> list = store.repliesOf(c);
        return listBean(list, pageNo(r), x -> {
            User from = store.user(x.uid);
            User to = store.user(x.toUid);
            List<Object> toInfo = x.toUid == c.uid || to == null ? List.of()
                    : List.of(json("uid", String.valueOf(to.id), "username", to.nickname));
            return json("id", x.id, "uid", String.valueOf(x.uid), "username", name(from), "userface", avatar(from),
                    "content", x.content, "createTime", time(x.time), "likenum", x.likes.size(),
                    "likeStatus", viewer != null && x.likes.contains(viewer.id) ? 1 : 0, "toUserinfo", toInfo);
        });
    }

    /**
     * type is the like state before the tap: 1 (liked) takes the like back, any other value
     * likes. Returns true when a like was added.
     */
    private static boolean like(Set<Long> likes, long uid, int type) {
        if (type == 1) {
            likes.remove(uid);
            return false;
        }
        return likes.add(uid);
    }

    private Reply likeReply(Req r) {
        User u = requireUser(r);
        CommentReply x = store.reply(r.num("comment_id"));
        if (x == null) throw fail("回复不存在");
        like(x.likes, u.id, r.num("type"));
        return ok("", null);
    }

    private Reply likeArticleComment(Req r) {
        User u = requireUser(r);
        ArticleComment c = store.articleComment(r.num("commet_id"));
        if (c == null) throw fail("评论不存在");
        like(c.likes, u.id, r.num("type"));
        return ok("", null);
    }

    private Reply likeArticle(Req r) {
        User u = requireUser(r);
        Article a = article(r);
        if (like(a.likes, u.id, r.num("type"))) {
            store.addMessage(a.uid, u.id, 1, null, "赞了你的帖子", a.img.isEmpty() ? a.text : abs(a.img.get(0)));
        }
        return ok("", null);
    }

    private Reply addPlayNum(Req r) {
        Article a = article(r);
        a.playnum++;
        return ok("", null);
    }

    /** A JSON array of URLs (or one plain URL); empty for null. */
    private static List<String> urls(String value) {
        List<String> list = new ArrayList<>();
        if (blank(value)) return list;
        String v = value.trim();
        if (v.startsWith("[")) {
            JsonParser.parseString(v).getAsJsonArray().forEach(e -> list.add(e.getAsString()));
        } else {
            for (String part : v.split(",")) if (!part.trim().isEmpty()) list.add(part.trim());
        }
        return list;
    }

    private Reply addArticle(Req r) {
        User u = requireUser(r);
        Article a = new Article();
        a.text = r.str("text") == null ? "" : r.str("text").trim();
        a.img = urls(r.str("img"));
        a.video = urls(r.str("video"));
        a.video_thumb = urls(r.str("video_thumb"));
        if (a.text.isEmpty() && a.img.isEmpty() && a.video.isEmpty()) throw fail("请输入内容");
        if (a.text.length() > 1000) throw fail("内容不能超过1000字");
        for (String id : urls(r.str("topic_id"))) {
            try {
                if (store.topic(Integer.parseInt(id)) != null) a.topics.add(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // not a topic id
            }
        }
        a.id = store.newId();
        a.uid = u.id;
        a.createtime = now();
        a.checkStatus = 1;
        store.articles.add(a);
        return ok("发布成功", null);
    }

    private Reply deleteArticle(Req r) {
        User u = requireUser(r);
        Article a = article(r);
        if (a.uid != u.id) throw fail("只能删除自己的帖子");
        store.articles.remove(a);
        store.articleComments.removeIf(c -> c.articleId == a.id);
        return ok("删除成功", null);
    }

    /** My posts in every review state, newest first. */
    private Reply myArticles(Req r) {
        User u = requireUser(r);
        List<Article> list = new ArrayList<>();
        for (Article a : store.articles) if (a.uid == u.id) list.add(a);
        list.sort(newest());
        return listBean(list, pageNo(r), a -> articleJson(a, u));
    }

    private Reply myArticleComments(Req r) {
        User u = requireUser(r);
        List<ArticleComment> list = new ArrayList<>();
        for (ArticleComment c : store.articleComments) if (c.uid == u.id) list.add(c);
        list.sort(Comparator.comparingLong((ArticleComment c) -> c.time).reversed());
        return listBean(list, pageNo(r), c -> commentBean(c, u));
    }

    private Reply deleteArticleComment(Req r) {
        User u = requireUser(r);
        ArticleComment c = store.articleComment(r.num("commet_id"));
        if (c == null) throw fail("评论不存在");
        if (c.uid != u.id) throw fail("只能删除自己的评论");
        store.articleComments.remove(c);
        store.replies.removeIf(x -> x.commentId == c.id);
        return ok("删除成功", null);
    }

    private Reply followTopic(Req r) {
        User u = requireUser(r);
        Topic t = topic(r);
        if (!u.followTopics.add(t.id)) throw fail("已关注该话题");
        return ok("关注成功", null);
    }

    private Reply unfollowTopic(Req r) {
        User u = requireUser(r);
        Topic t = topic(r);
        if (!u.followTopics.remove(t.id)) throw fail("未关注该话题");
        return ok("已取消关注", null);
    }

    private Reply followedTopics(Req r) {
        User u = requireUser(r);
        List<Topic> list = new ArrayList<>();
        for (int id : u.followTopics) {
            Topic t = store.topic(id);
            if (t != null) list.add(t);
        }
        return listBean(list, pageNo(r), t -> topicJson(t, u));
    }

    private Reply roofList(Req r) {
        Topic t = topic(r);
        List<Object> list = new ArrayList<>();
        for (Article a : postsOf(t)) {
            if (a.top) list.add(json("id", list.size() + 1, "articleId", a.id, "title", a.text.length() > 20 ? a.text.substring(0, 20) : a.text));
        }
        return ok(list);
    }

    private User target(long uid) {
        User u = store.user(uid);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private Reply userHome(Req r) {
        User viewer = optionalUser(r);
        User u = target(r.lng("uid"));
        int articles = approved(a -> a.uid == u.id).size();
        return ok(json("cover_img", blank(u.cover_img) ? img("cover-user-" + u.id, 750, 400) : u.cover_img, "sign", u.sign,
                "id", u.id, "username", u.nickname, "userface", avatar(u), "article_num", articles,
                "fans_num", store.followerCount(u.id), "gz_num", u.followUsers.size(),
                "gz_status", viewer != null && viewer.followUsers.contains(u.id) ? 1 : 0));
    }

    private Reply followUser(Req r) {
        User u = requireUser(r);
        User other = target(r.lng("gz_uid"));
        if (other == u) throw fail("不能关注自己");
        if (!u.followUsers.add(other.id)) throw fail("已关注");
        store.addMessage(other.id, u.id, 3, null, "关注了你", null);
        return ok("关注成功", null);
    }

    private Reply unfollowUser(Req r) {
        User u = requireUser(r);
        User other = target(r.lng("gz_uid"));
        if (!u.followUsers.remove(other.id)) throw fail("未关注该用户");
        return ok("已取消关注", null);
    }

    private Reply followList(Req r) {
        User viewer = optionalUser(r);
        User u = target(r.lng("uid"));
        List<User> list = new ArrayList<>();
        for (long id : u.followUsers) if (store.user(id) != null) list.add(store.user(id));
        return listBean(list, pageNo(r), x -> fansJson(x, viewer));
    }

    private Reply fansList(Req r) {
        User viewer = optionalUser(r);
        User u = target(r.lng("uid"));
        List<User> list = new ArrayList<>();
        for (User x : store.users) if (x.followUsers.contains(u.id)) list.add(x);
        return listBean(list, pageNo(r), x -> fansJson(x, viewer));
    }

    private Reply reportUser(Req r) {
        User u = requireUser(r);
        User other = target(r.lng("jb_uid"));
        if (blank(r.str("type"))) throw fail("请选择举报类型");
        Store.Report report = new Store.Report();
        report.uid = u.id;
        report.kind = "user";
        report.target = other.id;
        report.reason = r.str("type");
        report.content = r.str("content");
        store.reports.add(report);
        return ok("举报成功，我们会尽快处理", null);
    }

    private Reply reportArticle(Req r) {
        User u = requireUser(r);
        Article a = article(r);
        int reasonId = r.num("content_id");
        Store.Reason reason = null;
        for (Store.Reason x : store.reportReasons) if (x.id == reasonId) reason = x;
        if (reason == null) throw fail("请选择举报原因");
        Store.Report report = new Store.Report();
        report.uid = u.id;
        report.kind = "article";
        report.target = a.id;
        report.reason = reason.content;
        store.reports.add(report);
        return ok("举报成功，我们会尽快处理", null);
    }
}
