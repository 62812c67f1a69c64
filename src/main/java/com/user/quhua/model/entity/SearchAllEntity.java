/*
 * Splits one search response by the JSON keys comic and article into WorkEntity and
 * CircleMsgEntity lists. Either list stays null when its key is missing, so check it before
 * iterating.
 */
package com.user.quhua.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAllEntity {

    @SerializedName("comic")
    private List<WorkEntity> comic;
    @SerializedName("article")
    private List<CircleMsgEntity> article;

    public List<WorkEntity> getComic() {
        return comic;
    }

    public void setComic(List<WorkEntity> comic) {
        this.comic = comic;
    }

    public List<CircleMsgEntity> getArticle() {
        return article;
    }

    public void setArticle(List<CircleMsgEntity> article) {
        this.article = article;
    }
}
