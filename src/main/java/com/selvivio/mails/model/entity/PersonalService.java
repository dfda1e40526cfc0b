/*
 * Holds the data for a personal service page: identity and relation fields, service and shop
 * fields, counters, and lists of services, users who liked the service, shares, items, shops and
 * friends. It also declares the nested friend class. Most fields are Strings with no default.
 * server_status and server_like_count start at "0", service at "", and ifTempChat at 0. Every list
 * starts null. Getters return the stored objects, and setters store the references they are given.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.ShopInfo;
import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class PersonalService extends BaseResult implements Serializable {
    private String nickname;
    private String sex;
    private String servicename;
    private String servicebrief;
    private String serviceprice;
    private String service_pic;

    /**
     * The shop fields repeat the names in OpeningShopInfo, and servicename through service_pic
     * repeat OpeningServiceInfo, so this class holds both sets together.
     */
    private String shop_name;
    private String shop_pic;
    private String shopbrief;


    private String uid;
    /**
     * fstatus and friendstatus match the two fields of FollowStatus in name and type.
     */
    private String fstatus;
    private String friendstatus;
    private String avatar;
    private String follows;    //关注数
    private String remarkname;
    private String members;
    private String is_dingyue;
    /**
     * Defaults to "0" rather than null, so an equals check against a text code works on a fresh
     * instance; the other status fields here have no default.
     */
    private String server_status = "0";
    private String tips;
    private String memo;
    /**
     * service defaults to "" while its neighbours tips, memo and pinpai start null, so null checks
     * differ between them.
     */
    private String service = "";
    private String pinpai;
    /**
     * This counter is kept as a string defaulting to "0", so it can be parsed before any value
     * arrives; follows and members have no such default and may be null.
     */
    private String server_like_count = "0";
    private List<ServiceData> servicelist;
    /**
     * The element type is the nested class LikeServiceUser.LikeServiceUserInfo; the getter and
     * setter keep the field's underscore name.
     */
    private List<LikeServiceUser.LikeServiceUserInfo> like_server_user_list;
    private List<ShareInfo> public_shares;

    private List<OtherSelviVioInfo> shortmails;
    private List<ShopInfo> shoplist;
    /**
     * Uses the inner class friend declared at the end of this class.
     */
    private List<friend> friends;
    /**
     * likeservice and likeshop are strings with no default, so they read null until set.
     */
    private String likeservice;
    private String likeshop;

    private String background_pic;//个人服务主页背景图

    public String getUid() {
        return uid;
    }

    public void setUid( String uid ) {
        this.uid = uid;
    }

    public String getServicebrief() {
        return servicebrief;
    }

    public void setServicebrief( String servicebrief ) {
        this.servicebrief = servicebrief;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public void setServiceprice( String serviceprice ) {
        this.serviceprice = serviceprice;
    }

    public String getService_pic() {
        return service_pic;
    }

    public void setService_pic( String service_pic ) {
        this.service_pic = service_pic;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename( String servicename ) {
        this.servicename = servicename;
    }

    public String getLikeservice() {
        return likeservice;
    }

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status( String server_status ) {
        this.server_status = server_status;
    }

    public void setLikeservice( String likeservice ) {
        this.likeservice = likeservice;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name( String shop_name ) {
        this.shop_name = shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public void setShop_pic( String shop_pic ) {
        this.shop_pic = shop_pic;
    }

    public String getShopbrief() {
        return shopbrief;
    }

    public void setShopbrief( String shopbrief ) {
        this.shopbrief = shopbrief;
    }

    public String getLikeshop() {
        return likeshop;
    }

    public void setLikeshop( String likeshop ) {
        this.likeshop = likeshop;
    }

    public String getIs_dingyue() {
        return is_dingyue;
    }

    public void setIs_dingyue( String is_dingyue ) {
        this.is_dingyue = is_dingyue;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname( String nickname ) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex( String sex ) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar( String avatar ) {
        this.avatar = avatar;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname( String remarkname ) {
        this.remarkname = remarkname;
    }

    public String getTips() {
        return tips;
    }

    public void setTips( String tips ) {
        this.tips = tips;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo( String memo ) {
        this.memo = memo;
    }

    public String getService() {
        return service;
    }

    public void setService( String service ) {
        this.service = service;
    }

    public String getPinpai() {
        return pinpai;
    }

    public void setPinpai( String pinpai ) {
        this.pinpai = pinpai;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus( String fstatus ) {
        this.fstatus = fstatus;
    }

    public String getFriendstatus() {
        return friendstatus;
    }

    public void setFriendstatus( String friendstatus ) {
        this.friendstatus = friendstatus;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows( String follows ) {
        this.follows = follows;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers( String members ) {
        this.members = members;
    }

    public String getServer_like_count() {
        return server_like_count;
    }

    public void setServer_like_count( String server_like_count ) {
        this.server_like_count = server_like_count;
    }

    public List<ServiceData> getServicelist() {
        return servicelist;
    }

    public void setServicelist( List<ServiceData> servicelist ) {
        this.servicelist = servicelist;
    }

    public List<ShareInfo> getPublic_shares() {
        return public_shares;
    }

    public void setPublic_shares( List<ShareInfo> public_shares ) {
        this.public_shares = public_shares;
    }

    public List<OtherSelviVioInfo> getShortmails() {
        return shortmails;
    }

    public void setShortmails( List<OtherSelviVioInfo> shortmails ) {
        this.shortmails = shortmails;
    }

    public List<ShopInfo> getShoplist() {
        return shoplist;
    }

    public void setShoplist( List<ShopInfo> shoplist ) {
        this.shoplist = shoplist;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public void setBackground_pic( String background_pic ) {
        this.background_pic = background_pic;
    }

    /**
     * This field is declared among the methods, but Java runs its initialiser with the other field
     * initialisers before any constructor body, so it is 0 on every new instance.
     */
    private int ifTempChat = 0;

    public int getIfTempChat() {
        return ifTempChat;
    }

    public void setIfTempChat( int ifTempChat ) {
        this.ifTempChat = ifTempChat;
    }

    public List<LikeServiceUser.LikeServiceUserInfo> getLike_server_user_list() {
        return like_server_user_list;
    }

    public void setLike_server_user_list( List<LikeServiceUser.LikeServiceUserInfo> like_server_user_list ) {
        this.like_server_user_list = like_server_user_list;
    }
    public List<friend> getFriends() {
        return friends;
    }
    public void setFriends(List<friend> friends) {
        this.friends = friends;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * PersonalService and must be created through one, as in outer.new friend(). Java
     * serialization of a friend also writes that enclosing object, which is itself Serializable
     * here.
     */
    public class friend implements Serializable {
        private String id;
        private String avatar;
        private String nickname;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getAvatar() {
            return avatar;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
