/*
 * Combines a topic's header fields with one page of its posts and the paging numbers, so one reply
 * fills both the header and the list. As a row of the followed-topics list the same class is used
 * again, and fields the reply leaves out stay null or 0. Only getters and setters are defined.
 */
package com.user.quhua.model.entity;

import java.util.List;

/**
 * A topic page (v2/Article/topicList, v2/Article/articleList): the topic header and one page of
 * its posts. The same class is a row of the followed topics (circle/Article/followedTopics).
 */
public class TopicDetailEntity {

    private int topic_id;
    private String title;
    private String thumb;
    private String topic_desc;
    private int topicNum;
    /**
     * A 0/1 flag; nothing here updates it after followTopic or unfollowTopic succeeds.
     */
    private int is_follow;
    private List<CircleMsgEntity> list;
    /**
     * Read with the rule ResultListBean describes: page 3 of pagecount 3 counts as the last page.
     */
    private int page;
    private int pagecount;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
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

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<CircleMsgEntity> getList() {
        return list;
    }

    public void setList(List<CircleMsgEntity> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
}
