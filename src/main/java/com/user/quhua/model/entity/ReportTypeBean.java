/*
 * Holds one reason to report a user; the ids of the chosen rows make up the comma list that
 * Http.reportUser sends as types.
 */
package com.user.quhua.model.entity;

/**
 * A reason to report a user (v2/article/getJubaoType).
 */
public class ReportTypeBean {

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
