/*
 * Holds a user's profile: display fields, social counters, flags, tokens and contact details, most
 * kept as strings and three counters as ints. Every field is private and reached through a get/set
 * pair. The setters store their argument without checks, and each getter returns its field
 * unchanged except getNickname, which turns a null or empty nickname into "". It extends
 * BaseResult and is Serializable, so whatever BaseResult carries travels with the profile.
 */
package com.selvivio.mails.model.entity;

import android.text.TextUtils;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class UserInfo extends BaseResult implements Serializable{
    /**
     * String fields start as "" rather than null, so a freshly built object returns "" from each
     * string getter except getSex until a setter or parser replaces the value.
     */
    private String nickname = "";
    /**
     * sex defaults to "1", so an object whose sex was never set reports "1", not an empty string.
     */
    private String sex = "1";
    private String rytoken = "";
    private String avatar = "";
    /**
     * my_appreciate, appreciate_me and follow hold counts as text; the class never converts or
     * validates them.
     */
    private String my_appreciate = "";
    private String appreciate_me = "";
    private String follow = "";
    private String defollowers = "";
    private String sharecount = "";
    private String carnum = "";
    private String service = "";
    private String tips = "";
    private String qrcode = "";
    private String pinpai = "";
    private String isservice = "";
    private String is_work = "";
    private String money = "";
    private String isshop = "";
    private String is_new_follow = "";//是否有新的关注消息
    private String is_new_contact = "";// 是否有新的联系人
    private String myfollowscount = "";// 关注数

    /**
     * contacts, myfollow and myfans are ints defaulting to 0 and can never be null, unlike string
     * counters such as follow, sharecount and myfollowscount, which must be parsed before any
     * arithmetic.
     */
    private int contacts = 0;
    private int myfollow= 0;
    private int myfans= 0;
    private String is_store= "";
    private String mobile= "";
    private String birthday="";
    private String birthday_type="";


    public int getContacts() {
        return contacts;
    }

    public void setContacts(int contacts) {
        this.contacts = contacts;
    }

    public int getMyfollow() {
        return myfollow;
    }

    public void setMyfollow(int myfollow) {
        this.myfollow = myfollow;
    }

    public int getMyfans() {
        return myfans;
    }

    public void setMyfans(int myfans) {
        this.myfans = myfans;
    }

    public String getMyfollowscount() {
        return myfollowscount;
    }

    public void setMyfollowscount(String myfollowscount) {
        this.myfollowscount = myfollowscount;
    }

    public String getRytoken() {
        return rytoken;
    }

    public void setRytoken(String rytoken) {
        this.rytoken = rytoken;
    }

    public String getIs_new_follow() {
        return is_new_follow;
    }

    public void setIs_new_follow(String is_new_follow) {
        this.is_new_follow = is_new_follow;
    }

    public String getIs_new_contact() {
        return is_new_contact;
    }

    public void setIs_new_contact(String is_new_contact) {
        this.is_new_contact = is_new_contact;
    }

    public String getNickname() {
        // TextUtils.isEmpty treats null and "" alike, so after setNickname(null) this still
        // returns "", while other getters hand back the null their setter stored; callers can
        // display or concatenate the nickname without a null check.
        return TextUtils.isEmpty(nickname)?"": nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMy_appreciate() {
        return my_appreciate;
    }

    public void setMy_appreciate(String my_appreciate) {
        this.my_appreciate = my_appreciate;
    }

    public String getAppreciate_me() {
        return appreciate_me;
    }

    public void setAppreciate_me(String appreciate_me) {
        this.appreciate_me = appreciate_me;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getSharecount() {
        return sharecount;
    }

    public void setSharecount(String sharecount) {
        this.sharecount = sharecount;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getPinpai() {
        return pinpai;
    }

    public void setPinpai(String pinpai) {
        this.pinpai = pinpai;
    }

    public String getDefollowers() {
        return defollowers;
    }

    public void setDefollowers(String defollowers) {
        this.defollowers = defollowers;
    }

    public String getIsservice() {
        return isservice;
    }

    public void setIsservice(String isservice) {
        this.isservice = isservice;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIsshop() {
        return isshop;
    }

    public void setIsshop(String isshop) {
        this.isshop = isshop;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public String getIs_store() {
        return is_store;
    }

    public void setIs_store(String is_store) {
        this.is_store = is_store;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday_type() {
        return birthday_type;
    }

    public void setBirthday_type(String birthday_type) {
        this.birthday_type = birthday_type;
    }
}
