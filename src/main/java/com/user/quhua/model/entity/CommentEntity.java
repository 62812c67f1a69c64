/*
 * A flat bean for one chapter comment row, with only getters and setters.
 */
package com.user.quhua.model.entity;

/**
 * A comment on a comic chapter (dt/comments). createDate is in seconds, num the like count and
 * isPraise 1 means the user liked it.
 */
public class CommentEntity {

    private int id;
    private String nickname;
    private String thumb;
    private String content;
    /**
     * Seconds, so scale by 1000 before handing it to millisecond APIs; for example 60 becomes
     * 60000 ms.
     */
    private long createDate;
    /**
     * Nothing here changes num after likeComicComment, so a row shows the count from the reply
     * until it is set or the list is reloaded.
     */
    private int num;
    private int isPraise;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
