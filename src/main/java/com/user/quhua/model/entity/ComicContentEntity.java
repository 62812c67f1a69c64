/*
 * Holds one chapter's reading payload as Gson fills it: chapter ids and titles, the page list,
 * optional purchase data and links to the neighbouring chapters. The outer class only stores
 * values. ContentsBean rows feed a multi-type adapter and report the image item type. PriceBean is
 * also used on its own by Http.loadPrice for paid posts. Any rule about these values lies with the
 * server and the callers.
 */
package com.user.quhua.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.user.quhua.adapter.ComicReadAdapter;

import java.util.List;

/**
 * A chapter to read (ht/chapterDetail): its pages, the comic it belongs to and the chapters
 * before and after (isPrev / isNext 1 when there is one). priceBean is sent only when the chapter
 * must be bought, and boughtEntity only when the user has bought chapters of the comic.
 */
public class ComicContentEntity {

    private int chapterId;
    private String title;
    private String workTitle;
    private String workThumb;
    /**
     * Pages keep the order of the reply, and the list stays null when the reply has no contents
     * field, so check it before iterating.
     */
    private List<ContentsBean> contents;
    /**
     * Gson leaves this null when the reply has no such object, so a null check is how a chapter
     * that needs no purchase is told apart.
     */
    private PriceBean priceBean;
    private BoughtEntity boughtEntity;
    /**
     * A 0/1 flag, not a count; prevChapterId is 0 when the reply omits it, so read it only when
     * this is 1.
     */
    private int isPrev;
    private int prevChapterId;
    /**
     * Same rule as isPrev: read nextChapterId only when this is 1.
     */
    private int isNext;
    private int nextChapterId;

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

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkThumb() {
        return workThumb;
    }

    public void setWorkThumb(String workThumb) {
        this.workThumb = workThumb;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public PriceBean getPriceBean() {
        return priceBean;
    }

    public void setPriceBean(PriceBean priceBean) {
        this.priceBean = priceBean;
    }

    public BoughtEntity getBoughtEntity() {
        return boughtEntity;
    }

    public void setBoughtEntity(BoughtEntity boughtEntity) {
        this.boughtEntity = boughtEntity;
    }

    public int getIsPrev() {
        return isPrev;
    }

    public void setIsPrev(int isPrev) {
        this.isPrev = isPrev;
    }

    public int getPrevChapterId() {
        return prevChapterId;
    }

    public void setPrevChapterId(int prevChapterId) {
        this.prevChapterId = prevChapterId;
    }

    public int getIsNext() {
        return isNext;
    }

    public void setIsNext(int isNext) {
        this.isNext = isNext;
    }

    public int getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(int nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    /**
     * A page image with its size in px.
     */
    public static class ContentsBean implements MultiItemEntity {

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public int getItemType() {
            // Each page returns the same type, so the adapter gives every page the same image
            // layout; width and height are the sizes sent with the page.
            return ComicReadAdapter.TYPE_IMAGE;
        }
    }

    /**
     * The price of a chapter or post and the coins the user holds.
     */
    public static class PriceBean {

        /**
         * Both are plain ints paired by the class comment; for example price 30 with myXcoin 20
         * leaves the user 10 short.
         */
        private int price;
        private int myXcoin;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getMyXcoin() {
            return myXcoin;
        }

        public void setMyXcoin(int myXcoin) {
            this.myXcoin = myXcoin;
        }
    }
}
