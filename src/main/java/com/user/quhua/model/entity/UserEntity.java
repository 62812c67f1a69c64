/*
 * Stores the signed-in user's profile and session token as parsed from a login or register reply;
 * apart from toString it only gets and sets values.
 */
package com.user.quhua.model.entity;

/**
 * The signed-in user as login and register return it; kept by SPUtil. token goes with every
 * request; type 1 means the profile is still to be filled in; ispassword 1 means no password is
 * set yet; sign is the user's summary.
 */
public class UserEntity {

    /**
     * A long, matching the long uid that Http's user calls take.
     */
    private long id;
    /**
     * Http's interceptor reads the token back through SPUtil.getToken, so a token set only on this
     * object is not sent with requests.
     */
    private String token;
    private String idnumber;
    private String nickname;
    private String thumb;
    /**
     * An int here, while Http.updateUserInfo takes sex as a String, so it needs String.valueOf
     * before it is sent.
     */
    private int sex;
    private String mobile;
    private int type;
    private int ispassword;
    private String sign;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIspassword() {
        return ispassword;
    }

    public void setIspassword(int ispassword) {
        this.ispassword = ispassword;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Leaves token, thumb and sign out, so logging a user does not print the session token.
        return "UserEntity{id=" + id + ", idnumber=" + idnumber + ", nickname=" + nickname
                + ", sex=" + sex + ", mobile=" + mobile + ", type=" + type + ", ispassword=" + ispassword + "}";
    }
}
