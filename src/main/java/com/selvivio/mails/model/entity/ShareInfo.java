/*
 * Holds one post of a share feed: author and time data, media lists, comments, and the linked
 * store, work, article or goods fields. have_store and have_work are primitive ints that default
 * to 0. Every other scalar is a String that defaults to null, so callers check for null before
 * parsing. Only id and type have setters, so everything else must be filled by reflection or
 * deserialization. The list getters return the stored lists themselves.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * One share (post) of the share feed: text, pictures or video, or a forwarded like/work/store
 * item.
 */
public class ShareInfo extends BaseResult implements Serializable {

    private String article_id;
    private String avatar;
    /**
     * ctime and formatctime are two independent strings. Nothing here derives one from the other,
     * so both must be supplied if both are shown.
     */
    private String ctime;
    private String formatctime;
    private String goods_id;
    /**
     * have_store and have_work read 0 both when the source gave 0 and when the field was never
     * set. The two cases cannot be told apart.
     */
    private int have_store;
    private int have_work;
    /**
     * height and width are strings. An aspect ratio needs both parsed, with a guard against null
     * or a zero width.
     */
    private String height;
    private String id;
    /**
     * images holds ShareUrls entries, the same type as vedio_url and video_url. All three
     * therefore expose url, cover_map and video_duration in one shape.
     */
    private List<ShareUrls> images;
    private String is_friend;
    private String ispinglun;
    private String iszhuan;
    private String like_type;
    private String name;
    private String nickname;
    private String pics_min;
    /**
     * reponds is the comment list. getReponds returns it directly, so edits made through the
     * getter change this post.
     */
    private List<CommentInfo> reponds;
    private String service;
    private String sid;
    private String status;
    private String store_id;
    /**
     * The store_ group and the work_ group carry parallel fields: id, name, owner avatar, owner
     * name, type and uid. The two groups are independent, so filling one leaves the other null.
     */
    private String store_name;
    private String store_owner_avatar;
    private String store_owner_name;
    private String store_type;
    private String store_uid;
    private String talk_id;
    private String talk_name;
    private String tid;
    private String title;
    private String top_pid;
    private String top_type;
    private String type;
    private String uid;
    /**
     * vedio_url and video_url are separate fields with their own getters. Neither getter falls
     * back to the other, so code that reads only one gets null when the data is in the other.
     */
    private ShareUrls vedio_url;
    private ShareUrls video_url;
    private String width;
    private String work_id;
    private String work_name;
    private String work_owner_avatar;
    private String work_owner_name;
    private String work_type;
    private String work_uid;
    private String zhuanfa_vid;
    private String zhuanfaname;

    public String getArticle_id() {
        return article_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFormatctime() {
        return formatctime;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getHave_store() {
        return have_store;
    }

    public int getHave_work() {
        return have_work;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /**
     * setId replaces only the id in place. No other field, such as sid or tid, is updated with it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public List<ShareUrls> getImages() {
        return images;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getIspinglun() {
        return ispinglun;
    }

    public String getIszhuan() {
        return iszhuan;
    }

    public String getLike_type() {
        return like_type;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPics_min() {
        return pics_min;
    }

    public List<CommentInfo> getReponds() {
        return reponds;
    }

    public String getService() {
        return service;
    }

    public String getSid() {
        return sid;
    }

    public String getStatus() {
        return status;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_owner_avatar() {
        return store_owner_avatar;
    }

    public String getStore_owner_name() {
        return store_owner_name;
    }

    public String getStore_type() {
        return store_type;
    }

    public String getStore_uid() {
        return store_uid;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public String getTalk_name() {
        return talk_name;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getTop_pid() {
        return top_pid;
    }

    public String getTop_type() {
        return top_type;
    }

    public String getType() {
        return type;
    }

    /**
     * setType changes only type. Fields tied to the kind of post, such as the store and work
     * groups, are left as they are.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public ShareUrls getVedio_url() {
        return vedio_url;
    }

    public ShareUrls getVideo_url() {
        return video_url;
    }

    public String getWidth() {
        return width;
    }

    public String getWork_id() {
        return work_id;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getWork_owner_avatar() {
        return work_owner_avatar;
    }

    public String getWork_owner_name() {
        return work_owner_name;
    }

    public String getWork_type() {
        return work_type;
    }

    public String getWork_uid() {
        return work_uid;
    }

    public String getZhuanfa_vid() {
        return zhuanfa_vid;
    }

    public String getZhuanfaname() {
        return zhuanfaname;
    }
}
