/*
 * Holds one row of a follow or fan list, with no logic beyond field access.
 */
package com.user.quhua.model.entity;

/**
 * A user in a follow or fan list (v2/Article/gzList, v2/Article/fansList). gz_status 1 means
 * the current user follows them.
 */
public class FansEntity {

    /**
     * A long, the same type that Http.followUser and Http.unfollowUser take as uid.
     */
    private long id;
    private String username;
    private String userface;
    private String sign;
    /**
     * Nothing here updates gz_status after followUser or unfollowUser, so a row keeps the state
     * from the reply until it is set.
     */
    private int gz_status;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getGz_status() {
        return gz_status;
    }

    public void setGz_status(int gz_status) {
        this.gz_status = gz_status;
    }
}
