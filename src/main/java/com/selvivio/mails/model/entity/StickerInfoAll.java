/*
 * Wraps a list of StickerInfo rows. getRows returns the stored list itself, which is null when no
 * rows were filled.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Like/emotion_top, User/myEmotion, user_space/emotionList.
 */
public class StickerInfoAll extends BaseResult implements Serializable {

    private List<StickerInfo> rows;

    public List<StickerInfo> getRows() {
        return rows;
    }
}
