/*
 * Builds a login record from a UserInfo, the application's stored USER_ID and MOBILE properties
 * and its token, and writes it through a TLoginDao. getLoginUser reads the stored user back
 * through the same DAO's find. A lazily created instance is shared through getInstance, which uses
 * double-checked locking on a volatile field.
 */
package com.selvivio.mails.dao;

import android.content.Context;
import android.text.TextUtils;

import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.LoginInfo;
import com.selvivio.mails.model.entity.UserInfo;

public class LoginUserDaoHelper {
    public volatile static LoginUserDaoHelper loginUserDaoHelper;
    private Context mContext;
    private TLoginDao tLoginDao;

    public LoginUserDaoHelper(Context mContext) {
        this.mContext = mContext;
        initLoginUserDao();
    }

    /**
     * Only the first caller's context is kept, and later contexts are ignored once the instance
     * exists.
     */
    public static LoginUserDaoHelper getInstance(Context mContext) {
        if (loginUserDaoHelper == null) {
            synchronized (LoginUserDaoHelper.class) {
                if (loginUserDaoHelper == null) {
                    loginUserDaoHelper = new LoginUserDaoHelper(mContext);
                }
            }

        }
        return loginUserDaoHelper;
    }

    private void initLoginUserDao() {
        tLoginDao = new TLoginDao(mContext);
    }

    /**
     * When the field is null, a new DAO is returned without being stored, so each such call gets a
     * separate instance.
     */
    public TLoginDao getTLoginDao() {
        if (tLoginDao == null) {
            return new TLoginDao(mContext);
        }
        return tLoginDao;
    }

    /**
     * A null userInfo stores nothing; the id comes from the stored USER_ID property, not from
     * userInfo.
     */
    public void initLoginUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String userId = MyApplication.getInstance().getProperty("USER_ID");
        String mobile = MyApplication.getInstance().getProperty("MOBILE");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setId(userId);
        loginInfo.setAvatar(userInfo.getAvatar());
        loginInfo.setCarnum(userInfo.getCarnum());
        loginInfo.setIsservice(userInfo.getIsservice());
        loginInfo.setName(userInfo.getNickname());
        loginInfo.setQrcode(userInfo.getQrcode());
        loginInfo.setRytoken(userInfo.getRytoken());
        loginInfo.setTips(userInfo.getTips());
        loginInfo.setToken(MyApplication.getInstance().getToken());

        if (tLoginDao == null) {
            tLoginDao = new TLoginDao(mContext);
        }
        // A null or empty mobile is stored as "". The insert runs first, then the record for
        // userId gets its name and avatar updated.
        tLoginDao.Insert(loginInfo, TextUtils.isEmpty(mobile) ? "" : mobile);
        tLoginDao.updateLoginUnif(userId, userInfo.getNickname(), userInfo.getAvatar());
    }

    public TLoginUser getLoginUser() {
        return getTLoginDao().find();
    }


}
