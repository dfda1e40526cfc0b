/*
 * Keeps the logged-in account as TLoginUser rows and mirrors the user id and mobile into
 * MyApplication properties. Insert writes the account once per id, and find and findIsLogined read
 * the first row found. updateLoginUserTip finds the row through the stored USER_ID property, and
 * deleteLogin clears every row.
 */
package com.selvivio.mails.dao;

import android.content.Context;
import android.text.TextUtils;

import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.LoginInfo;
import com.selvivio.mails.utils.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class TLoginDao extends TBaseDao<TLoginUser, Integer> {

    public TLoginDao(Context context) {
        super(context, TLoginUser.class);
    }

    public boolean Insert(LoginInfo info, String mobile) {
        boolean reFlag = false;
        if (mobile != null && info != null && info.getId() != null) {
            // USER_ID is stored before the existence check, so it is refreshed even when the
            // account row already exists and nothing is written.
            MyApplication.getInstance().setProperty("USER_ID", info.getId());
            TLoginUser model = findById(info.getId());
            if (model == null) {
                TLoginUser model1 = new TLoginUser();
                model1.get_Id();
                model1.setId(info.getId());
                model1.setName(info.getName());
                model1.setToken(info.getToken());
                model1.setIsservice(info.getIsservice());
                model1.setAvatar(info.getAvatar());
                model1.setMobile(mobile);
                // MOBILE is stored only when a new row is created.
                MyApplication.getInstance().setProperty("MOBILE", mobile);
                model1.setCarnum(info.getCarnum());
                model1.setRytoken(info.getRytoken());
                model1.setTips(info.getTips());
                model1.setLogined(true);

                try {
                    baseDao.create(model1);
                } catch (SQLException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }

                reFlag = true;
            }
        }
        return reFlag;
    }

    /**
     * Takes the first row the query returns, with no ordering or filter, so when there are several
     * rows the database decides which one comes back. Returns null when the table is empty or the
     * query throws.
     */
    public TLoginUser find() {
        TLoginUser list = null;
        try {
            list = (TLoginUser) baseDao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<TLoginUser> findAll() {
        List<TLoginUser> list = null;
        try {
            list = baseDao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Matches the id column; a query failure returns null, just like a missing row.
     */
    public TLoginUser findById(String id) {
        TLoginUser model = null;
        try {
            model = baseDao.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            return model;
        }
        return model;
    }

    /**
     * The name is always replaced, but the avatar only when imgPath is non-empty. Returns true
     * only after a successful update.
     */
    public boolean updateLoginUnif(String uid, String name, String imgPath) {
        boolean reFlag = false;
        TLoginUser model = findById(uid);
        if (model != null) {
            model.setName(name);
            if (!TextUtils.isEmpty(imgPath)) {
                model.setAvatar(imgPath);

            }
            try {
                baseDao.update(model);
                reFlag = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return reFlag;
    }

    /**
     * Relies on Insert having set USER_ID earlier; when no row matches, nothing changes and false
     * is returned.
     */
    public boolean updateLoginUserTip(String tips) {
        boolean reFlag = false;
        TLoginUser model = findById(MyApplication.getInstance().getProperty("USER_ID"));
        if (model != null) {
            model.setTips(tips);
            try {
                baseDao.update(model);
                reFlag = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return reFlag;
    }

    /**
     * Returns false when no row exists; otherwise returns the first row's logined flag.
     */
    public boolean findIsLogined() {
        TLoginUser model = find();
        if (model != null) {
            return model.isLogined();
        } else {
            return false;
        }
    }

    /**
     * Deletes rows one at a time; an exception stops the loop and returns false. An empty table
     * returns true.
     */
    public boolean deleteLogin() {

        List<TLoginUser> list = findAll();
        if (list.size() > 0) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    baseDao.delete(list.get(i));
                }

            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

}
