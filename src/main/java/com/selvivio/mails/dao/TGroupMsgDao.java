/*
 * Stores one conversation summary row for each group and user, keyed by the pair (gid, uid), and
 * keeps that row's name, avatar list, last message, unread count and flags up to date. Most update
 * methods load the row through findById and write the whole row back with baseDao.update, so a
 * missing row becomes a no-op or a false result depending on the method. Rows are not removed;
 * deleteByFid only sets the deleted flag, and Insert, updateByFid, NotdeleteByFid and
 * updateGroupMessage clear it again. The unread totals are built on findNotDeletedByID, which puts
 * pinned rows first.
 */
package com.selvivio.mails.dao;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.entity.GroupInfo;
import com.selvivio.mails.model.entity.OtherSelviVioInfo;
import com.selvivio.mails.utils.DateUtil;
import com.selvivio.mails.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TGroupMsgDao extends TBaseDao<TGroupMsgInfo, Integer> {
    public TGroupMsgDao(Context context) {
        super(context, TGroupMsgInfo.class);
    }

    /**
     * Creates the row when no (gid, uid) row exists and returns true. When one already exists it
     * only refreshes the date text, name and avatars and un-deletes it through updateGroupMessage,
     * then returns false. Nothing happens for a null uid, group or group id, or for a lastDate of
     * 0.
     */
    public boolean Insert(GroupInfo group, String uid, long lastDate, String lastMessage, boolean isSelviVio) {
        boolean reFlag = false;
        if (lastDate != 0 && uid != null && group != null && group.getGroupid() != null) {
            TGroupMsgInfo model = findById(group.getGroupid(), uid);
            if (model == null) {
                TGroupMsgInfo model1 = new TGroupMsgInfo();
                model1.getId();
                model1.setUid(uid);
                model1.setGid(group.getGroupid());
                model1.setMid(group.getUser_mid());

                model1.setMailnum(group.getMailnum());
                model1.setContent(group.getContent());
                model1.setName(group.getGroup_name());
                model1.setSelviVio(isSelviVio);
                // Arrays.asList(...).toString() yields "[a.png, b.png]"; removing the brackets and
                // every space stores "a.png,b.png". Spaces inside an entry are removed as well.
                model1.setAvatar(Arrays.asList(group.getAvatar())
                        .toString().replaceAll("\\[", "").replaceAll("]", "")
                        .replaceAll(" ", ""));
                model1.setFormat_date(group.getFormat_time());
                model1.setLastDate(lastDate);

                model1.setLastMessage(lastMessage);
                model1.setIs_leader(group.getIs_leader());
                model1.setLeader_name(group.getLeader_name());
                model1.setIs_not_disturb(group.getIs_not_disturb());
                // A lastDate of -1 makes the group's age decide the unread state: ctime is parsed
                // as a number and compared with the current DateUtil value divided by 1000, minus
                // 300. If the current value gives 1000000, the cutoff is 999700. A ctime of 999600
                // leaves the count at 0 and lastDate at -1, while 999800 replaces lastDate with
                // the current value and sets the count to 1. A ctime that is not a number throws
                // NumberFormatException.
                if (lastDate == -1) {
                    if (Long.parseLong(group.getCtime()) < ((DateUtil.getCurSystemDateByLong("yyyy-MM-dd HH:mm:ss") / 1000) - (5 * 60))) {
                        model1.setUnReadMessageCount(0);


                    } else {
                        model1.setLastDate(DateUtil.getCurSystemDateByLong("yyyy-MM-dd HH:mm:ss"));
                        model1.setUnReadMessageCount(1);
                    }

                }
                // New rows start visible and unpinned.
                model1.setDeleted(false);
                model1.setTop(false);

                try {
                    baseDao.create(model1);
                } catch (SQLException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }

                reFlag = true;
            } else {
                updateGroupMessage(group.getGroupid(), uid, group.getFormat_time(), group.getGroup_name(), group.getAvatar());
            }
        }
        return reFlag;
    }

    /**
     * Returns every user's rows, newest lastDate first, or null when the query throws.
     */
    public List<TGroupMsgInfo> findAll() {
        List<TGroupMsgInfo> list = null;
        try {
            list = baseDao.queryBuilder().orderBy("lastDate", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same ordering, limited to one uid; returns null on a query failure.
     */
    public List<TGroupMsgInfo> findAllById(String uid) {
        List<TGroupMsgInfo> list = null;
        try {
            list = baseDao.queryBuilder().orderBy("lastDate", false).where().eq("uid", uid).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Two passes over the date-ordered list put pinned rows first and the rest after, and each
     * group keeps its newest-first order. For example, rows dated 30 (unpinned), 20 (pinned) and
     * 10 (pinned) come back as 20, 10, 30. Returns null when the query throws.
     */
    public List<TGroupMsgInfo> findNotDeletedByID(String uid) {
        List<TGroupMsgInfo> list = new ArrayList<TGroupMsgInfo>();
        List<TGroupMsgInfo> Smaillist = new ArrayList<TGroupMsgInfo>();
        try {
            list = baseDao.queryBuilder().orderBy("lastDate", false).where().eq("uid", uid).and().eq("deleted", false).query();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTop()) {
                    Smaillist.add(list.get(i));
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isTop()) {
                    Smaillist.add(list.get(i));
                }
            }
            return Smaillist;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Keeps the uid's rows whose mid equals the mid of some entry in the given list, in
     * newest-first order. A row is added once for each matching entry, so duplicate mids in the
     * list repeat it. Returns null on a query failure.
     */
    public List<TGroupMsgInfo> findByMid(String uid,List<OtherSelviVioInfo> list) {
        List<TGroupMsgInfo> list1 = new ArrayList<TGroupMsgInfo>();

        try {
            list1 = baseDao.queryBuilder().orderBy("lastDate", false).where().eq("uid", uid).query();
            List<TGroupMsgInfo> Smaillist = new ArrayList<TGroupMsgInfo>();

            for (int i = 0; i < list1.size(); i++) {
                for(int j=0;j<list.size();j++){
                    if(list1.get(i).getMid().equals(list.get(j).getMid())){
                        Smaillist.add(list1.get(i));
                    }
                }


            }

            return Smaillist;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns true only when a row for this uid has the given mid; a query failure reports false.
     */
    public boolean isMidExist(String uid, String mid) {
        TGroupMsgInfo model = null;
        try {
            model = baseDao.queryBuilder().where().eq("uid", uid).and().eq("mid", mid).queryForFirst();
            if (model != null) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true also when no row matches; only a failed update yields false.
     */
    public boolean updateTop(String uid, String fid, boolean isTop) {

        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {

            try {
                model.setTop(isTop);
                baseDao.update(model);

            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Works like findById but ignores rows marked deleted; a query failure reads as false.
     */
    public boolean isNotDeleteFind(String uid, String fid) {

        TGroupMsgInfo model = null;
        try {

            model = baseDao.queryBuilder().where().eq("gid", fid).and().eq("uid", uid).and().eq("deleted", false).queryForFirst();
            if (model != null) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * This is the lookup used by almost every method here, and fid is matched against the gid
     * column. A query failure is swallowed and returns null, so callers cannot tell it apart from
     * a missing row.
     */
    public TGroupMsgInfo findById(String fid, String uid) {
        TGroupMsgInfo model = null;
        try {
            model = baseDao.queryBuilder().where().eq("uid", uid).and().eq("gid", fid).queryForFirst();
        } catch (SQLException e) {
            return model;
        }
        return model;
    }

    /**
     * lastDate is set on the loaded object first. When the incoming unread count equals the stored
     * one and the row is deleted, the method returns false without saving, so the row stays hidden
     * with its old date. In any other case it saves the date, count and message and un-deletes the
     * row. A missing row returns true.
     */
    public boolean updateByFid(String uid, String fid, long lastData, String lastMessage, int unreadcount) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {

            try {

                model.setLastDate(lastData);
                if (unreadcount == model.getUnReadMessageCount() && model.isDeleted()) {
                    return false;
                } else {

                    model.setUnReadMessageCount(unreadcount);
                    model.setLastMessage(lastMessage);
                    model.setDeleted(false);
                    baseDao.update(model);
                }

            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Only rows with is_not_disturb equal to 0 are counted; the two methods below split the same
     * sum by isSelviVio.
     */
    public int getAllRunredCount(String uid) {
        int result = 0;
        List<TGroupMsgInfo> list = findNotDeletedByID(uid);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_not_disturb() == 0) {
                result = result + list.get(i).getUnReadMessageCount();
                if (list.get(i).getUnReadMessageCount() > 0) {
                    LogUtils.ase("短邮数量：" + list.get(i).getName() + "::" + list.get(i).getUnReadMessageCount());

                }

            }
        }
        return result;
    }

    public int getAllSelviVioUnReadCount(String uid) {
        int result = 0;
        List<TGroupMsgInfo> list = findNotDeletedByID(uid);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_not_disturb() == 0&&list.get(i).isSelviVio() ) {
                result = result + list.get(i).getUnReadMessageCount();
            }
        }
        return result;
    }

    public int getAllFriendMailUnReadCount(String uid) {
        int result = 0;
        List<TGroupMsgInfo> list = findNotDeletedByID(uid);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_not_disturb() == 0&&!list.get(i).isSelviVio() ) {
                result = result + list.get(i).getUnReadMessageCount();
            }
        }
        return result;
    }

    /**
     * Clears the unread count; returns true also when no row exists.
     */
    public boolean removeUnReadByGid(String uid, String fid) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setUnReadMessageCount(0);
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * The avatars are joined the same way as in Insert.
     */
    public boolean updateByGid(String uid, String fid, String[] avatar_list) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setAvatar(Arrays.asList(avatar_list)
                        .toString().replaceAll("\\[", "").replaceAll("]", "")
                        .replaceAll(" ", ""));
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Soft delete: the row stays and is only flagged, so findNotDeletedByID and the unread totals
     * skip it. Unlike updateTop, a missing row returns false.
     */
    public boolean deleteByFid(String uid, String fid) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setDeleted(true);
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean updateChatDisturbStatusByFid(String uid, String fid, int status) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setIs_not_disturb(status);
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Defaults to 0 when no row exists, which is the same value that lets a row count toward the
     * unread totals.
     */
    public int getChatDisturbStatusByFid(String uid, String fid) {
        int status = 0;
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            status = model.getIs_not_disturb();
        }

        return status;
    }

    /**
     * A missing row counts as not deleted.
     */
    public boolean isDeletedByGid(String uid, String fid) {

        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            return model.isDeleted();
        }
        return false;

    }

    /**
     * Renames the row to title and makes it visible again; returns false when the row is missing
     * or the update fails.
     */
    public boolean NotdeleteByFid(String fid, String uid, String title) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setName(title);
                model.setDeleted(false);
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Failures here are only printed, because there is no result to report them in.
     */
    public void updateGroupName(String fid, String uid, String name) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setName(name);
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean updateFormatDate(String fid, String uid, String format_date) {
        TGroupMsgInfo model = findById(fid, uid);
        if (model != null) {
            try {
                model.setFormat_date(format_date);
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Insert calls this for an existing row. The avatar array is joined as in Insert, and the row
     * is un-deleted.
     */
    public boolean updateGroupMessage(String groupid, String uid, String format_date, String group_name, String[] avatar) {
        TGroupMsgInfo model = findById(groupid, uid);
        if (model != null) {
            try {
                model.setFormat_date(format_date);
                model.setName(group_name);
                model.setDeleted(false);
                model.setAvatar(Arrays.asList(avatar)
                        .toString().replaceAll("\\[", "").replaceAll("]", "")
                        .replaceAll(" ", ""));
                baseDao.update(model);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


}
