package com.user.quhua.model.entity;

/**
 * A chapter in a comic's chapter list (ht/chapterList). createDate is in seconds; status 1 means
 * the chapter must be bought. adEntity is set locally for an ad row.
 */
public class ComicChapterEntity {

    private int chapterId;
    private String title;
    private String thumb;
    private long createDate;
    private int sum;
    private int status;
    private AdEntity adEntity;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }
}
