/*
 * Holds one banner of the topic page as Gson fills it: a title, the image address in img and the
 * target url, with no logic of its own.
 */
package com.user.quhua.model.entity;

/**
 * A banner of the topic page (v2/article/topicBanner); a tap opens url.
 */
public class TopicBannerEntity {

    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
