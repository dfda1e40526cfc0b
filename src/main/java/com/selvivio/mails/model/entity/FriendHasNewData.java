/*
 * Holds a single string flag, haveNewFriend, that stays null until set; its codes arrive as text,
 * so compare it with equals against "1" or "0".
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class FriendHasNewData extends BaseResult  implements Serializable {
    /**是否有新的添加   1表示有新的好友       0 表示没有新的好友
     * */

    private String haveNewFriend;

    public String getHaveNewFriend() {
        return haveNewFriend;
    }

    public void setHaveNewFriend(String haveNewFriend) {
        this.haveNewFriend = haveNewFriend;
    }
}
