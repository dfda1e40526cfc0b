/*
 * Stores contacts for the current user in the TContractInfo table, at most one row per friend id
 * or per group id. Insert looks for an existing row with findByFId or findByGId before writing.
 */
package com.selvivio.mails.dao;

import android.content.Context;

import com.j256.ormlite.stmt.Where;
import com.selvivio.mails.model.db.TContractInfo;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.utils.LogUtils;

import java.sql.SQLException;

/**
 * 联系人数据库操作
 */
public class TContractsDao extends TBaseDao<TContractInfo, Integer> {
    protected TContractsDao(Context context) {
        super(context, TContractInfo.class);
    }

    /**
     * 联系人插入，已存在则不插入
     *
     * @param mFriendInfo 联系人信息
     * @param uid         当前用户
     * @param sentTime    最近一条消息时间
     * @param msgType     最近一条消息内容
     * @return 是否插入
     */
    public boolean Insert(FriendInfo mFriendInfo, String uid, long sentTime, String msgType) {
        // Returns false without writing for a zero sent time or a missing friend or friend id.
        // qtype 1 dedupes by friend id, any other qtype by group id. A new row starts with zero
        // unread messages and not deleted.
        if (sentTime == 0) {
            return false;
        }
        if (mFriendInfo == null || mFriendInfo.getFid() == null) {
            return false;
        }
        if (mFriendInfo.getQtype() == 1) {
            TContractInfo mTContractInfo = findByFId(mFriendInfo.getFid(), uid);
            if (mTContractInfo == null) {
                //插入当前信息到消息表
                TContractInfo info = new TContractInfo();
                info.getId();
                info.setUid(uid);
                info.setGroupid(mFriendInfo.getGroupid());
                info.setUser_gid(mFriendInfo.getUser_gid());
                info.setFid(mFriendInfo.getFid());
                info.setName(mFriendInfo.getName());
                info.setAvatar(mFriendInfo.getAvatar());
                info.setLastDate(sentTime);
                info.setLastMessage(msgType);
                info.setUnReadMessageCount(0);
                info.setDeleted(false);
                try {
                    // A failed create is printed and logged, yet the method still returns true.
                    baseDao.create(info);
                } catch (SQLException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }
                return true;
            }
            return false;
        } else {
            // Entries other than qtype 1 match on groupid and uid, so two such entries with one
            // group id produce a single row.
            TContractInfo mTContractInfo = findByGId(mFriendInfo.getGroupid(), uid);
            if (mTContractInfo == null) {
                //插入当前信息到消息表
                TContractInfo info = new TContractInfo();
                info.getId();
                info.setUid(uid);
                info.setGroupid(mFriendInfo.getGroupid());
                info.setUser_gid(mFriendInfo.getUser_gid());
                info.setFid(mFriendInfo.getFid());
                info.setName(mFriendInfo.getName());
                info.setAvatar(mFriendInfo.getAvatar());
                info.setLastDate(sentTime);
                info.setLastMessage(msgType);
                info.setUnReadMessageCount(0);
                info.setDeleted(false);
                try {
                    baseDao.create(info);
                } catch (SQLException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }
                return true;
            }
            return false;
        }
    }

    /**
     * First row for this user and friend id; null when nothing matches or the query throws
     * SQLException.
     */
    public TContractInfo findByFId(String fid, String uid) {
        try {
            Where<TContractInfo, Integer> where = baseDao.queryBuilder().where();
            where.eq("uid", uid).and().eq("fid", fid);
            return where.queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Same lookup keyed on group id; null on no match or SQLException.
     */
    public TContractInfo findByGId(String groupid, String uid) {
        try {
            Where<TContractInfo, Integer> where = baseDao.queryBuilder().where();
            where.eq("uid", uid).and().eq("groupid", groupid);
            return where.queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

}
