/*
 * Carries the header data of a comic's detail page, filled field by field by Gson and with no
 * logic of its own. Int flags default to 0 when the reply omits them, so a missing isFollow reads
 * as not followed.
 */
package com.user.quhua.model.entity;

import java.util.List;

/**
 * A comic's front page (ht/comicInfo). isFollow 1 means the user follows it; charge 1 means some
 * chapters must be bought.
 */
public class ComicThemeEntity {

    private int id;
    private String title;
    private String thumb;
    private String author;
    private String desc;
    /**
     * Category names as separate strings; the list is null when the reply omits it.
     */
    private List<String> category;
    private int collect;
    private int isFollow;
    private int charge;
    /**
     * A server code that nothing in this class interprets.
     */
    private int status;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
