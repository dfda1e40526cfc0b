/*
 * Stores and queries a user's sticker rows through the inherited baseDao query builder. Rows carry
 * a "deleted" flag: the per-user lookup, list, top and delete paths match only rows with deleted
 * false, while deleteUserDeleteSticker removes rows flagged true. Insert first checks for a live
 * row with the same stickerId for the logged-in account, then creates a copy. saveData orders the
 * user's list, and topByFid sets it to the current time. SQLException is mostly caught and turned
 * into null or false.
 */
package com.selvivio.mails.dao;

import android.content.Context;

import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.utils.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class TStickerDao extends TBaseDao<TStickerInfo, Integer> {
	private Context context;
	public TStickerDao(Context context) {
		super(context, TStickerInfo.class);
		this.context = context;
	}
	
	public boolean Insert(TStickerInfo sticker) {
		if (sticker == null || sticker.getUid() == null) {
			return false;
		}
		// The duplicate check uses the logged-in account's id from TLoginDao rather than
		// sticker.getUid(), and counts only rows that are not flagged deleted.
		TStickerInfo dbSticker = findUserByStickerId(new TLoginDao(context).find().getId(),sticker.getId());
		if (dbSticker != null) {
			return false;
		}
		// A fresh object receives the copied fields with deleted forced to false, so the new row
		// shows up in findUserByStickerId and findUserAllSticker.
		TStickerInfo TStickerInfo = new TStickerInfo();
		TStickerInfo.setId(sticker.getId());
		TStickerInfo.setStickerMD5(sticker.getStickerMD5());
		TStickerInfo.setUid(sticker.getUid());
		TStickerInfo.setName(sticker.getName());
		TStickerInfo.setStickerUri(sticker.getStickerUri());
		TStickerInfo.setStickerPath(sticker.getStickerPath());
		TStickerInfo.setStickerType(sticker.getStickerType());
		TStickerInfo.setSaveData(sticker.getSaveData());
		TStickerInfo.setDeleted(false);
		try {
			baseDao.create(TStickerInfo);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}
		return true;
	}

	public TStickerInfo findByUri(String uri) {
		try {
			return baseDao.queryBuilder().where().eq("stickerUri", uri).queryForFirst();
		} catch (SQLException e) {
			return null;
		}
	}

	public TStickerInfo findByName(String name) {
		try {
			return baseDao.queryBuilder().where().eq("name", name).queryForFirst();
		} catch (SQLException e) {
			return null;
		}
	}

	public TStickerInfo findByStickerId(int id) {
		try {
			return baseDao.queryBuilder().where().eq("stickerId", id).queryForFirst();
		} catch (SQLException e) {
			return null;
		}
	}

	/**
	 * All three conditions must hold: same uid, not flagged deleted and matching stickerId. Only
	 * the first match is returned.
	 */
	public TStickerInfo findUserByStickerId(String uid,int id) {
		try {
			return baseDao.queryBuilder().where().eq("uid", uid).and().eq("deleted", false).and().eq("stickerId", id).queryForFirst();
		} catch (SQLException e) {
			return null;
		}
	}
	
	/**
	 * Rows are removed one by one, and a failed single delete is printed before the loop moves on.
	 * Only a failure of the query itself returns false.
	 */
	public boolean deleteUserDeleteSticker(String uid) {
		try {
			List<TStickerInfo>mList = baseDao.queryBuilder().where().eq("uid", uid).and().eq("deleted", true).query();
			for (TStickerInfo stickerInfo : mList) {
				if (stickerInfo != null) {
					try {
						baseDao.delete(stickerInfo);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	public List<TStickerInfo> findUserAllSticker(String uid) {
		try {
			// saveData descending puts the most recently topped or saved sticker first. No match
			// gives an empty list, and a failure gives null.
			return baseDao.queryBuilder().orderBy("saveData", false).where().eq("uid", uid).and().eq("deleted", false).query();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean topByFid(String uid,int stickerId) {
		TStickerInfo sticker = findUserByStickerId(uid,stickerId);
		if (sticker != null) {
			try {
				// This is whole seconds since the epoch: a millisecond clock of 1234567 becomes
				// 1234 after integer division.
				sticker.setSaveData(System.currentTimeMillis()/1000);
				baseDao.update(sticker);
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * fid is matched against the stickerId column among the user's non-deleted rows.
	 */
	public boolean deleteByFid(String uid,int fid) {
		TStickerInfo sticker = findUserByStickerId(uid,fid);
		if (sticker != null) {
			try {
				baseDao.delete(sticker);
				return  true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	public boolean updateStickerInfo(TStickerInfo sticker) {
		if (sticker != null) {
			try {
				baseDao.update(sticker);
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	public List<TStickerInfo> findAll() {
		try {
			return baseDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean deleteByUri(String mStickerUri) {
		TStickerInfo stickerInfo = null;
		// Only the first row with this stickerUri is deleted, across all users and whether flagged
		// deleted or not.
		if (findByUri(mStickerUri) != null) {
			stickerInfo = findByUri(mStickerUri);
			try {
				baseDao.delete(stickerInfo);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
}
