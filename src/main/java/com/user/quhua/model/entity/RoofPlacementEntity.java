/*
 * Holds one pinned entry of a topic: its own id, the articleId of the post it points to, and a
 * title; Http.loadCircleMessage takes an articleId, which is not this entry's id.
 */
package com.user.quhua.model.entity;

/**
 * A post pinned to the top of a topic (v2/article/roofList).
 */
public class RoofPlacementEntity {

    private int id;
    private int articleId;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
