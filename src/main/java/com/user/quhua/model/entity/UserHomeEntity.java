/*
 * Maps a user home-page response through Gson into display strings, counts and a status code, each
 * behind a plain getter and setter with no checks.
 */
package com.user.quhua.model.entity;

import com.google.gson.annotations.SerializedName;

public class UserHomeEntity {

    /**
     * The field keeps the JSON key as its Java name, so its accessors are getCover_img and
     * setCover_img. Renaming the field or its accessors affects callers but not parsing, which
     * follows the annotation.
     */
    @SerializedName("cover_img")
    private String cover_img;

    @SerializedName("sign")
    private String sign;

    /**
     * id is a long, as in SelfCenterEntity, so both entities can hold the same id values without
     * narrowing.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("username")
    private String username;
    @SerializedName("userface")
    private String userface;
    @SerializedName("article_num")
    private int articleNum;
    @SerializedName("fans_num")
    private int fansNum;
    /**
     * gz_num and gz_status are ints that default to 0 when absent, so a status of 0 cannot be told
     * apart from a missing key.
     */
    @SerializedName("gz_num")
    private int gzNum;
    @SerializedName("gz_status")
    private int gzStatus;

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getGzNum() {
        return gzNum;
    }

    public void setGzNum(int gzNum) {
        this.gzNum = gzNum;
    }

    public int getGzStatus() {
        return gzStatus;
    }

    public void setGzStatus(int gzStatus) {
        this.gzStatus = gzStatus;
    }
}
