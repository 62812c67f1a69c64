/*
 * Holds one reason to report a post; its id is what Http.reportArticle sends as reasonId, and
 * content is the label.
 */
package com.user.quhua.model.entity;

/**
 * A reason to report a post (dt/jubaoList).
 */
public class ReportContentEntity {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
