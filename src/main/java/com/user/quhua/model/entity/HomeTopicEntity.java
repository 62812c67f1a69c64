/*
 * Models a topic that Gson builds with a nested list of child topics, and lays it out for a
 * multi-type list adapter. buildToItemList marks the children as ITEM rows and this topic as a
 * TITLE row. getItemType then reports whichever type was last set, so the adapter can pick a
 * layout for each row.
 */
package com.user.quhua.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicEntity implements MultiItemEntity {

    public static final int TITLE = 1;
    public static final int ITEM = 2;
    /**
     * topicType starts at 0 and is not read from the JSON, so buildToItemList or setTopicType must
     * run before an adapter calls getItemType; otherwise the row reports 0, which matches neither
     * TITLE nor ITEM.
     */
    private int topicType;
    private AdEntity adEntity;

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumb")
    private String thumb;

    @SerializedName("list")
    private List<HomeTopicEntity> list;

    /**
     * Returns a new list that holds the same child objects, not copies, each changed to ITEM, and
     * sets this object to TITLE as a side effect. The header itself is left out of the list. For
     * example, a topic with three children yields a list of size 3, and this topicType becomes 1.
     */
    public List<HomeTopicEntity> buildToItemList() {
        List<HomeTopicEntity> itemList = new ArrayList<>();
        // With no children the early return skips setTopicType, so this object keeps whatever type
        // it had before.
        if (list == null) {
            return itemList;
        }
        for (HomeTopicEntity topicEntity : this.list) {
            topicEntity.setTopicType(ITEM);
            itemList.add(topicEntity);
        }
        setTopicType(TITLE);
        return itemList;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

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

    public List<HomeTopicEntity> getList() {
        return list;
    }

    public void setList(List<HomeTopicEntity> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return topicType;
    }

    public static int getITEM() {
        return ITEM;
    }

    public static int getTITLE() {
        return TITLE;
    }
}
