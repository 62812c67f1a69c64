/*
 * One row of the message list, holding two groups of fields, notice fields and sender fields, both
 * filled by Gson. Fields the reply does not send for a kind stay null or 0. The entity has no type
 * field, so code that reads it must branch on the type that Http.loadMessages was called with.
 */
package com.user.quhua.model.entity;

/**
 * A message (dt/myMsgs). System notices (type 4) carry title, content and date; the others carry
 * the sender, the content and the post they concern. create_time and date are in ms.
 */
public class MessageEntity {

    private int id;
    private String title;
    private String content;
    /**
     * Milliseconds; 0 when the reply omits it.
     */
    private long date;
    private String username;
    private String userface;
    /**
     * Also milliseconds, unlike CommentEntity.createDate, which is in seconds, so this value needs
     * no scaling for millisecond time APIs.
     */
    private long create_time;
    /**
     * Text of the post the message concerns, kept as sent.
     */
    private String article_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }
}
