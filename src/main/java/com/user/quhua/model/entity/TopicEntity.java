/*
 * Holds one topic a new post can go under; its id is what a caller puts into the topicIds string
 * that Http.pushPost sends.
 */
package com.user.quhua.model.entity;

/**
 * A topic to post under (circle/Article/topicList).
 */
public class TopicEntity {

    private int id;
    private String title;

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
}
