/*
 * Holds five int values named wechat, weibo, qq, mobile and password, each behind a plain getter
 * and setter with no validation, so any int, including zero or a negative number, is stored
 * exactly as given.
 */
package com.user.quhua.model.entity;

public class AccountSafeEntity {

    private int wechat;
    private int weibo;
    private int qq;
    private int mobile;
    private int password;

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }
}
