package com.user.quhua.model.entity;

/**
 * A tab of the circle (circle/Article/category). type is the list type its page loads; type 2
 * is the picture category.
 */
public class CircleCategoryEntity {

    private int id;
    private int type;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
