/*
 * Describes one circle post both as parsed server data and as a row of the circle_msg table mapped
 * by LiteOrm annotations. Fields marked @Ignore are not columns, so a row read back from the table
 * lacks the image, video and topic lists, the comment page and the ad and checked flags. Only
 * imgJson and videoJson carry the image and video lists through the table; setting a list never
 * updates its JSON field or the reverse, so callers keep the two in step. The nested classes
 * describe a picture, a video, a topic and a comment with its reply previews.
 */
package com.user.quhua.model.entity;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

/**
 * A circle post (v2/Article/circleList, circle/Article/articleDetails, ...), also kept as a row
 * of the browsing history (SQLHelper), where the image and video lists travel as imgJson and
 * videoJson. likeStatus 1 means liked; status 1 means the post must be bought and 2 that it was;
 * checkStatus 0 is in review, 1 approved, else refused. commentList is sent by the detail only.
 * ad and checked are local.
 */
@Table("circle_msg")
public class CircleMsgEntity {

    /**
     * articleId is the key and is assigned from the post's own id, not generated, so one post maps
     * to exactly one history row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int articleId;
    private long userId;
    private String nickname;
    private String userface;
    private String text;
    /**
     * Not a column; after a table read this is null unless rebuilt from imgJson.
     */
    @Ignore
    private List<ImgBean> img;
    /**
     * Not a column; after a table read this is null unless rebuilt from videoJson.
     */
    @Ignore
    private List<VideoBean> video;
    /**
     * Stored copy of the image list as JSON text; independent of img.
     */
    private String imgJson;
    /**
     * Stored copy of the video list as JSON text; independent of video.
     */
    private String videoJson;
    private int playnum;
    /**
     * Ignored and with no JSON column, so posts read back from history carry no topics.
     */
    @Ignore
    private List<TopicsBean> topics;
    /**
     * Comment count for the post; the spelling of the name is kept as is.
     */
    private int commemtNum;
    private int likenum;
    private int likeStatus;
    private int status;
    private int buySum;
    private int checkStatus;
    /**
     * Sent only with the post detail and never stored, so list and history entries leave it null.
     */
    @Ignore
    private ResultListBean<List<CommentBean>> commentList;
    /**
     * Stored under the column history_date instead of the field name.
     */
    @Column("history_date")
    private long historyDate;
    /**
     * Not a column: a history row always reads back with ad false.
     */
    @Ignore
    private boolean ad;
    /**
     * Not a column: selection state is lost when the row is read back, reading back as false.
     */
    @Ignore
    private boolean checked;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    /**
     * Changes only the in-memory list; imgJson keeps its old value until set separately.
     */
    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /**
     * Changes only the in-memory list; videoJson is not touched.
     */
    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public String getImgJson() {
        return imgJson;
    }

    /**
     * Writing the JSON does not refill img; the two are set independently.
     */
    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    public String getVideoJson() {
        return videoJson;
    }

    public void setVideoJson(String videoJson) {
        this.videoJson = videoJson;
    }

    public int getPlaynum() {
        return playnum;
    }

    public void setPlaynum(int playnum) {
        this.playnum = playnum;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    public int getCommemtNum() {
        return commemtNum;
    }

    public void setCommemtNum(int commemtNum) {
        this.commemtNum = commemtNum;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBuySum() {
        return buySum;
    }

    public void setBuySum(int buySum) {
        this.buySum = buySum;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public ResultListBean<List<CommentBean>> getCommentList() {
        return commentList;
    }

    public void setCommentList(ResultListBean<List<CommentBean>> commentList) {
        this.commentList = commentList;
    }

    public long getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(long historyDate) {
        this.historyDate = historyDate;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A picture: thumb for the list, img full size.
     */
    public static class ImgBean {

        /**
         * Picture address used in the list view; img holds the full-size one.
         */
        private String thumb;
        private String img;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * A video and its cover.
     */
    public static class VideoBean {

        /**
         * Address of the video itself; videoThumb holds the cover picture.
         */
        private String videoUrl;
        private String videoThumb;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoThumb() {
            return videoThumb;
        }

        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }
    }

    /**
     * A topic the post is filed under.
     */
    public static class TopicsBean {

        private int id;
        private String topic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }

    /**
     * A comment on a post. commetId is its id, uid its author's; reply_list previews the first
     * replies and reply_num counts them. articleId names the post (in my comments).
     */
    public static class CommentBean {

        /**
         * Id of the comment, under the spelling commetId.
         */
        private int commetId;
        private int articleId;
        /**
         * A String here, while the post's userId is a long, so comparing the two needs a
         * conversion.
         */
        private String uid;
        private String nickname;
        private String userface;
        /**
         * Comment text, held under the name textX.
         */
        private String textX;
        private String creattime;
        /**
         * Like count of the comment; likeStatus beside it records whether the current user liked
         * it.
         */
        private int likenumX;
        private int likeStatus;
        private int reply_num;
        /**
         * Only a preview of replies, so its size can be smaller than reply_num.
         */
        private List<ReplyListBean> reply_list;

        public int getCommetId() {
            return commetId;
        }

        public void setCommetId(int commetId) {
            this.commetId = commetId;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getTextX() {
            return textX;
        }

        public void setTextX(String textX) {
            this.textX = textX;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public int getLikenumX() {
            return likenumX;
        }

        public void setLikenumX(int likenumX) {
            this.likenumX = likenumX;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }

        public int getReply_num() {
            return reply_num;
        }

        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }

        public List<ReplyListBean> getReply_list() {
            return reply_list;
        }

        public void setReply_list(List<ReplyListBean> reply_list) {
            this.reply_list = reply_list;
        }

        /**
         * A previewed reply.
         */
        public static class ReplyListBean {

            private String username;
            private String content;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
