/*
 * Bundles the inputs of one video share: the local file path, text, a friends-only flag, an upload
 * type, a timestamp, and optional article, work and topic ids. It has no logic: nothing is set at
 * construction, each getter returns what its setter last stored, and the setters accept null.
 */
package com.selvivio.mails.model.entity;

public class VideoUploadBean {

    private String videoFilePath;//视频文件路径
    private String shareContent;//文本内容
    /**
     * shareOnlyFriends is a boxed Boolean that stays null until set, so unboxing
     * getShareOnlyFriends() straight into a boolean throws NullPointerException.
     */
    private Boolean shareOnlyFriends;//是否仅好友可见
    private String uploadType;//上传类型


    /**
     * currentTime is a primitive long that reads 0 until setCurrentTime is called; the class never
     * fills it itself.
     */
    private long currentTime;

    private String articleId;

    private String workId;//作品id

    private String topicId;//话题id

    private String topicName;//话题名字


    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public Boolean getShareOnlyFriends() {
        return shareOnlyFriends;
    }

    public void setShareOnlyFriends(Boolean shareOnlyFriends) {
        this.shareOnlyFriends = shareOnlyFriends;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
