// Stands in for the app's backend database: the in-memory state of the backend stand-in, seeded
// from seed.json beside this class (test resources) and changed by the requests the app sends.
package com.user.quhua.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All backend state. Every collection is public so that a test can read the state its actions
 * left behind. Each request is handled while holding this store's lock; a test reading the state
 * while requests may still run can synchronize on the store too.
 */
public class Store {

    public static class User {
        public long id;
        public String mobile;
        public String password;
        public String nickname;
        public String thumb;
        public String sign;
        public String cover_img;
        public int sex;
        public int xcoin;
        public int integral;
        /** Seconds since the epoch until which the VIP membership runs; 0 for none. */
        public long vipUntil;
        public int is_author;
        public String weixin_id;
        public String qq_id;
        public String weibo_id;
        public String device_tokens;
        /** 1 until the user has set a nickname and sex (new accounts from sso login). */
        public int type;
        public boolean recharged;
        /** Milliseconds of the last visit to the message screen. */
        public long msgReadAt;
        public Set<Integer> followWorks = new LinkedHashSet<>();
        public Set<Integer> followTopics = new LinkedHashSet<>();
        public Set<Long> followUsers = new LinkedHashSet<>();
        /** work id → bought chapter ids. */
        public Map<Integer, Set<Integer>> bought = new HashMap<>();
        public Set<Integer> boughtArticles = new LinkedHashSet<>();
        /** Epoch days on which the user signed in. */
        public List<Long> signDays = new ArrayList<>();
    }

    public static class Category {
        public int id;
        public String name;
    }

    public static class Chapter {
        public int chapterId;
        public String title;
        /** Coins; 0 is free. */
        public int price;
        public int pages;
        public long createDate;
        public int views;
    }

    public static class Work {
        public int id;
        public String title;
        public String subTitle;
        public String desc;
        public long author;
        public List<Integer> categories = new ArrayList<>();
        /** true when the work is finished. */
        public boolean over;
        public int collect;
        public long createDate;
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static class Banner {
        public int id;
        public String title;
        /** 2 opens a work, 3 a chapter, 4 a web page. */
        public int tag;
        public int work_id;
        public int chapter_id;
        public String url;
    }

    /** A home section: a title row (style 0) and its works in the given style, or one style 4 picture. */
    public static class Section {
        public String category;
        public int style;
        public int type;
        public List<Integer> works = new ArrayList<>();
        public String web_url;
        public int jump_type;
        public int book_id;
        public int chapter_id;
    }

    public static class Topic {
        public int id;
        public String title;
        public String desc;
        public int group;
    }

    public static class TopicGroup {
        public int id;
        public String title;
    }

    public static class CircleCategory {
        public int id;
        public String title;
        public int type;
    }

    public static class Article {
        public int id;
        public long uid;
        public String text;
        public List<Integer> topics = new ArrayList<>();
        public List<String> img = new ArrayList<>();
        public List<String> video = new ArrayList<>();
        public List<String> video_thumb = new ArrayList<>();
        /** true when the post must be bought (price: articlePrice). */
        public boolean paid;
        /** 0 in review, 1 approved, 2 refused. */
        public int checkStatus = 1;
        public long createtime;
        public int playnum;
        public Set<Long> likes = new LinkedHashSet<>();
        public Set<Long> buyers = new LinkedHashSet<>();
        public boolean top;
    }

    public static class ArticleComment {
        public int id;
        public int articleId;
        public long uid;
        public String text;
        public long time;
        public Set<Long> likes = new LinkedHashSet<>();
    }

    public static class CommentReply {
        public int id;
        public int commentId;
        public long uid;
        public long toUid;
        public String content;
        public long time;
        public Set<Long> likes = new LinkedHashSet<>();
    }

    public static class ComicComment {
        public int id;
        public int workId;
        public int chapterId;
        public long uid;
        public String content;
        public long time;
        public Set<Long> praises = new LinkedHashSet<>();
    }

    public static class CoinPackage {
        public int id;
        public String title;
        public int price;
        public int send_coin;
        /** 1 buys coins (title is the number of coins), 2 buys VIP days. */
        public int type;
        public int vipDays;
        public String center_info;
    }

    public static class Reason {
        public int id;
        public String content;
    }

    public static class Ad {
        public int slot;
        public int status;
        public int type;
        public int times;
        public String url;
        public int jump_type;
        public int book_id;
        public int chapter_id;
        public String userName;
        public String userTitle;
    }

    public static class TopicBanner {
        public String title;
        public String url;
    }

    public static class Message {
        /** The receiver; 0 for an official notice to every user. */
        public long uid;
        /** 4 official, 1 like, 2 comment, 3 follow. */
        public int type;
        public String title;
        public String content;
        public long fromUid;
        public String article_content;
        public long time;
    }

    public static class Version {
        public int versioncode;
        public String version;
        public String updatelog;
        public String filesize;
        public int constraint;
    }

    /** Something a user reported: kind "article", "user" or "feedback". */
    public static class Report {
        public long uid;
        public String kind;
        public long target;
        public String reason;
        public String content;
    }

    public static class Order {
        public String orderNo;
        public long uid;
        public int packageId;
        public int payType;
        public int money;
        public boolean paid;
    }

    public static class Upload {
        public long uid;
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    // ---- seeded ----
    public int articlePrice;
    public String shareUrl;
    public Version version;
    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Work> works = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Section> sections = new ArrayList<>();
    public List<TopicGroup> topicGroups = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<TopicBanner> topicBanners = new ArrayList<>();
    public List<CircleCategory> circleCategories = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<ArticleComment> articleComments = new ArrayList<>();
    public List<CommentReply> replies = new ArrayList<>();
    public List<ComicComment> comicComments = new ArrayList<>();
    public List<CoinPackage> packages = new ArrayList<>();
    public List<Reason> reportReasons = new ArrayList<>();
    public List<Reason> reportTypes = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();

    // ---- made at run time ----
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** phone → the last code sent, and when (ms). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int nextId = 100000;

    /** Reads seed.json from the class path beside this class, or else from the stubs folder. */
    static Store load() {
        try (InputStream in = openSeed()) {
            Store store = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            store.afterLoad();
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed.json", e);
        }
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            return in;
        }
        Path file = Paths.get("stubs/server/resources/com/user/quhua/server/seed.json");
        return Files.newInputStream(file);
    }

    /** Puts the seeded ids behind the id counter so new rows never clash. */
    private void afterLoad() {
        for (User u : users) nextId = (int) Math.max(nextId, u.id + 1);
        for (Article a : articles) nextId = Math.max(nextId, a.id + 1);
        for (ArticleComment c : articleComments) nextId = Math.max(nextId, c.id + 1);
        for (CommentReply r : replies) nextId = Math.max(nextId, r.id + 1);
        for (ComicComment c : comicComments) nextId = Math.max(nextId, c.id + 1);
    }

    /**
     * The wall clock in ms. Read through java.time so that a test host which fakes
     * System.currentTimeMillis (Robolectric) does not move the backend's clock.
     */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    synchronized int newId() {
        return nextId++;
    }

    // ---- look-ups (null when absent) ----

    public User user(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        if (mobile == null) return null;
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public Work work(int id) {
        for (Work w : works) if (w.id == id) return w;
        return null;
    }

    public Chapter chapter(Work w, int chapterId) {
        if (w == null) return null;
        for (Chapter c : w.chapters) if (c.chapterId == chapterId) return c;
        return null;
    }

    public Article article(int id) {
        for (Article a : articles) if (a.id == id) return a;
        return null;
    }

    public ArticleComment articleComment(int id) {
        for (ArticleComment c : articleComments) if (c.id == id) return c;
        return null;
    }

    public CommentReply reply(int id) {
        for (CommentReply r : replies) if (r.id == id) return r;
        return null;
    }

    public ComicComment comicComment(int id) {
        for (ComicComment c : comicComments) if (c.id == id) return c;
        return null;
    }

    public Topic topic(int id) {
        for (Topic t : topics) if (t.id == id) return t;
        return null;
    }

    public Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    public CoinPackage coinPackage(int type, int price) {
        for (CoinPackage p : packages) if (p.type == type && p.price == price) return p;
        return null;
    }

    public Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    public Ad ad(int slot) {
        for (Ad a : ads) if (a.slot == slot) return a;
        return null;
    }

    public boolean isVip(User u) {
        return u != null && u.vipUntil * 1000 > now();
    }

    public boolean hasBought(User u, Work w, Chapter c) {
        if (c.price == 0) return true;
        if (u == null) return false;
        if (isVip(u)) return true;
        Set<Integer> ids = u.bought.get(w.id);
        return ids != null && ids.contains(c.chapterId);
    }

    public int followerCount(long uid) {
        int n = 0;
        for (User u : users) if (u.followUsers.contains(uid)) n++;
        return n;
    }

    public int workFollowers(Work w) {
        int n = w.collect;
        for (User u : users) if (u.followWorks.contains(w.id)) n++;
        return n;
    }

    public int topicFollowers(Topic t) {
        int n = 0;
        for (User u : users) if (u.followTopics.contains(t.id)) n++;
        return n;
    }

    public List<ArticleComment> commentsOf(Article a) {
        List<ArticleComment> list = new ArrayList<>();
        for (ArticleComment c : articleComments) if (c.articleId == a.id) list.add(c);
        return list;
    }

    public List<CommentReply> repliesOf(ArticleComment c) {
        List<CommentReply> list = new ArrayList<>();
        for (CommentReply r : replies) if (r.commentId == c.id) list.add(r);
        return list;
    }

    /** Adds a message to a user's list, except for what the user did to their own things. */
    synchronized void addMessage(long toUid, long fromUid, int type, String title, String content, String articleContent) {
        if (toUid == fromUid || user(toUid) == null) return;
        Message m = new Message();
        m.uid = toUid;
        m.fromUid = fromUid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.article_content = articleContent;
        m.time = now();
        messages.add(m);
    }
}
