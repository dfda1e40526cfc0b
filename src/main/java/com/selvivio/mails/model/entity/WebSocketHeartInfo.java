/*
 * Holds the decoded heartbeat from the realtime socket: an int code plus a nested DataBean whose
 * eight String fields each carry one marker value. Only getters exist, so callers can read the
 * object but not change it. Every marker is a String rather than a boolean, so callers compare
 * text instead of testing truth.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Heartbeat message of the realtime socket: code plus the 'something new' markers shown as
 * badges.
 */
public class WebSocketHeartInfo extends BaseResult implements Serializable {

    /**
     * A plain int, so it reads 0 if it is never filled in.
     */
    private int code;
    /**
     * Stays null unless filled in, so callers must check it before reading any marker.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String likeStoreMessage;
        private String likeWorkMessage;
        private String newContact;
        private String newFlow;
        private String newStoreGoods;
        private String newWorkArticle;
        private String userStoreMessage;
        private String userWorkMessage;

        public String getLikeStoreMessage() {
            return likeStoreMessage;
        }

        public String getLikeWorkMessage() {
            return likeWorkMessage;
        }

        public String getNewContact() {
            return newContact;
        }

        public String getNewFlow() {
            return newFlow;
        }

        public String getNewStoreGoods() {
            return newStoreGoods;
        }

        public String getNewWorkArticle() {
            return newWorkArticle;
        }

        public String getUserStoreMessage() {
            return userStoreMessage;
        }

        public String getUserWorkMessage() {
            return userWorkMessage;
        }
    }
}
