/*
 * Plain data holder for a followed work: id, thumb, title and the follow flag, each with a getter
 * and setter and no other logic.
 */
package com.user.quhua.model.entity;

/**
 * A followed work as the followed list shows it. isFollow 1 means followed.
 */
public class AttentionCollectEntity {

    private int id;
    private String thumb;
    private String title;
    private int isFollow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
