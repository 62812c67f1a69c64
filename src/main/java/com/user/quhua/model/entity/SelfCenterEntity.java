/*
 * Maps a user summary response through Gson into a signature string, counters and int flags. Every
 * field has a plain getter and setter with no checks, so a missing key leaves 0 or null.
 */
package com.user.quhua.model.entity;

import com.google.gson.annotations.SerializedName;

public class SelfCenterEntity {

    /**
     * id is a long, unlike the int counters, so values beyond the int range still parse.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("sign")
    private String sign;
    /**
     * The annotation, not the Java name, sets the JSON key, so zan_num fills praiseNum. Renaming
     * the field keeps parsing intact, but editing the string breaks it.
     */
    @SerializedName("zan_num")
    private int praiseNum;
    @SerializedName("fans_num")
    private int fansNum;
    /**
     * isvip, is_author and haveMsg arrive as ints rather than booleans, so callers compare them as
     * numbers; an absent key reads as 0.
     */
    @SerializedName("isvip")
    private int isVip;
    @SerializedName("article_num")
    private int articleNum;
    /**
     * xcoin and integral are separate int values; a JSON number above Integer.MAX_VALUE makes Gson
     * fail to parse it rather than wrapping.
     */
    @SerializedName("xcoin")
    private int xcoin;
    @SerializedName("integral")
    private int integral;
    @SerializedName("works")
    private int works;
    @SerializedName("is_author")
    private int isAuthor;
    @SerializedName("haveMsg")
    private int haveMsg;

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

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getXcoin() {
        return xcoin;
    }

    public void setXcoin(int xcoin) {
        this.xcoin = xcoin;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getWorks() {
        return works;
    }

    public void setWorks(int works) {
        this.works = works;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getHaveMsg() {
        return haveMsg;
    }

    public void setHaveMsg(int haveMsg) {
        this.haveMsg = haveMsg;
    }
}
