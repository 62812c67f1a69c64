/*
 * Serves two roles: a Gson-filled comic row from list replies and a row of the local
 * reading-history table, mapped by LiteOrm annotations. Fields marked @Ignore stay out of the
 * table, so category and checked come back unset when a row is read from it. compareTo orders
 * works by historyDate, newest first, for the history list.
 */
package com.user.quhua.model.entity;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

/**
 * A comic as lists return it, and a row of the reading history (SQLHelper): subTitle is then the
 * chapter read last and chapter_id its id. createDate is in ms. Works sort newest read first.
 */
@Table("work")
public class WorkEntity implements Comparable<WorkEntity> {

    /**
     * BY_MYSELF means the ORM does not generate ids: the comic's own id is the key, so the table
     * holds one history row per work.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id;
    private String title;
    private String thumb;
    private String subTitle;
    private int chapter_id;
    private int isFollow;
    private long createDate;
    /**
     * Not stored, so history rows come back with category null.
     */
    @Ignore
    private List<String> category;
    /**
     * Stored in the history_date column; this is the sort key, separate from createDate.
     */
    @Column("history_date")
    private long historyDate;
    /**
     * Kept only in memory and never written to the table.
     */
    @Ignore
    private boolean checked;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public long getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(long historyDate) {
        this.historyDate = historyDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(WorkEntity other) {
        // The arguments run other then this, so the larger historyDate sorts first: a work read at
        // 2000 ms comes before one read at 1000 ms. Long.compare avoids the overflow that a
        // subtraction cast to int could hit.
        return Long.compare(other.historyDate, historyDate);
    }
}
