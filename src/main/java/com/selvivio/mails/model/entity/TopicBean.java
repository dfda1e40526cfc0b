package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A #topic match inside a text (TopicHelper): its text and start/end offsets.
 */
public class TopicBean extends BaseResult implements Serializable {

    /**
     * start and end default to 0 and are not recomputed when topicText changes.
     */
    private String topicText;

    /** Start/end offsets of the topic text in the source string, set directly by TopicHelper. */
    public int start;
    public int end;

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }
}
