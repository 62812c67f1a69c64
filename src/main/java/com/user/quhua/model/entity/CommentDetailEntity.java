/*
 * Models one reply in a comment thread, with a nested ToUserinfoBean for the user it answers. It
 * only stores values. Http.loadCommentDetails returns these rows inside a ResultListBean page, and
 * the like calls send the reply's id as a String.
 */
package com.user.quhua.model.entity;

import java.util.List;

/**
 * A reply to a comment (v2/article/moreReply). toUserinfo names the user the reply answers;
 * likeStatus 1 means the user liked it.
 */
public class CommentDetailEntity {

    private int id;
    /**
     * uid is a String while UserEntity holds the user's id as a long, so convert one side before
     * comparing them.
     */
    private String uid;
    private String username;
    private String userface;
    private String content;
    /**
     * Kept as the raw string the server sends; nothing here parses it.
     */
    private String createTime;
    private int likenum;
    private int likeStatus;
    /**
     * A list even though the class comment speaks of one user, so check for null or empty before
     * reading its first entry.
     */
    private List<ToUserinfoBean> toUserinfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public List<ToUserinfoBean> getToUserinfo() {
        return toUserinfo;
    }

    public void setToUserinfo(List<ToUserinfoBean> toUserinfo) {
        this.toUserinfo = toUserinfo;
    }

    /**
     * Holds only the addressed user's uid and name.
     */
    public static class ToUserinfoBean {

        private String uid;
        private String username;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
