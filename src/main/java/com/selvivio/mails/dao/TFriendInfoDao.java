package com.selvivio.mails.dao;

import android.content.Context;

import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps one conversation row per (uid, fid) pair for the list of chats; all lookups go through
 * findById, which returns the first match for that pair.
 */
public class TFriendInfoDao extends TBaseDao<TFriendInfo, Integer> {
	
	public TFriendInfoDao(Context context) {
		super(context, TFriendInfo.class);
	}

	/**
	 * Returns true only when a new row is created, even if create then throws and is only logged.
	 * A zero lastDate, a null friend or a null fid writes nothing; an existing row is instead
	 * undeleted and renamed through NotdeleteByFid.
	 */
	public boolean Insert(FriendInfo friend, String uid, long lastDate, String lastMessage) {
		boolean reFlag = false;
		if (lastDate != 0 && friend != null && friend.getFid() != null) {
			TFriendInfo model = findById(friend.getFid(), uid);
			if (model == null) {
				TFriendInfo model1 = new TFriendInfo();
				model1.getId();
				model1.setUid(uid);
				model1.setFid(friend.getFid());

				// A qtype of 1 takes the personal name; every other qtype takes the group name and
				// the joined avatar list.
				if (friend.getQtype() == 1) {
					model1.setName(friend.getName());
				} else {
					model1.setName(friend.getGroup_name());

					// Throws if getAvatar_list returns null, since only the length is checked.
					if (friend.getAvatar_list().length > 0) {
						// List.toString gives "[a, b]"; stripping the brackets and all spaces
						// leaves "a,b". Spaces inside a path are removed too.
						model1.setAvatar_list(Arrays.asList(friend.getAvatar_list())
								.toString().replaceAll("\\[", "").replaceAll("]", "")
								.replaceAll(" ", ""));
					}
				}

				model1.setAvatar(friend.getAvatar());
				model1.setLastData(lastDate);
				model1.setLastMessage(lastMessage);
				model1.setUnReadMessageCount(0);
				model1.setDeleted(false);
				
				model1.setGroup_name(friend.getGroup_name());
				model1.setGroupid(friend.getGroupid());
				model1.setQtype(friend.getQtype());
				model1.setName_list(friend.getName_list());
				model1.setUser_gid(friend.getUser_gid());
				model1.setUser_mid(friend.getUser_mid());
				model1.setIs_temp(friend.getIs_temp());

				model1.setIs_leader(friend.getIs_leader());
				model1.setIs_not_disturb(friend.getIs_not_disturb());

				try {
					baseDao.create(model1);
				} catch (SQLException e) {
					e.printStackTrace();
					LogUtils.e(e.toString());
				}

				reFlag = true;
			} else {
				// This passes friend.getName() even for a group, where the new-row branch stored
				// the group name instead.
				NotdeleteByFid(friend.getFid(), uid, friend.getName(),friend.getIs_temp());
			}
		}
		return reFlag;
	}

	public List<TFriendInfo> findAll() {
		List<TFriendInfo> list = null;
		try {
			// Covers every uid and returns null, not an empty list, when the query fails.
			list = baseDao.queryBuilder().orderBy("lastData", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<TFriendInfo> findNotDeletedByID(String uid) {
		List<TFriendInfo> list = new ArrayList<TFriendInfo>();
		try {
			// Newest first by lastData; on SQLException the empty list from above is returned.
			list = baseDao.queryBuilder().orderBy("lastData", false).where().eq("uid", uid)
					.and().eq("deleted", false).query();
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sums unread counts of visible chats whose is_not_disturb is 0, so muted chats never add to
	 * the badge. With counts 3, 2 and a muted 5, the result is 5.
	 */
	public int getAllRunredCount(String uid) {
		int result = 0;
		List<TFriendInfo> list = findNotDeletedByID(uid);
		if (list == null) {
			return 0;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIs_not_disturb() == 0) {
				result = result + list.get(i).getUnReadMessageCount();
			}
		}
		return result;
	}

	public boolean isNotDeleteFind(String uid, String fid) {
		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {

				return !model.isDeleted();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Any SQLException is swallowed and reads as "no row", the same as a missing pair.
	 */
	public TFriendInfo findById(String fid, String uid) {
		TFriendInfo model = null;
		try {
			model = baseDao.queryBuilder().where().eq("uid", uid).and().eq("fid", fid)
					.queryForFirst();
		} catch (SQLException e) {
			return model;
		}
		return model;
	}

	/**
	 * An unreadcount of -1 keeps the stored count. A deleted row whose count already equals
	 * unreadcount is left unsaved and returns false, even though lastData was set in memory. Any
	 * other case revives the row. A missing row returns true.
	 */
	public boolean updateByFid(String uid, String fid, long lastDate, String lastMessage, int unreadcount) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {
				LogUtils.ase("发送时间：" + lastDate);

				model.setLastData(lastDate);

				if (unreadcount == model.getUnReadMessageCount() && model.isDeleted()) {
					return false;
				} else {
					if (unreadcount != -1) {
						model.setUnReadMessageCount(unreadcount);
					}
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
	 * Returns true when no row exists, so true does not mean a row was changed; the other update
	 * methods here behave the same way.
	 */
	public boolean removeUnReadByFid(String uid, String fid) {

		TFriendInfo model = findById(fid, uid);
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

	public boolean updateByFid(String uid, String fid, String path) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {
			try {
				model.setAvatar(path);
				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public boolean updateGroupAvatar(String uid, String fid, String path) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {
			try {
				model.setAvatar_list(path);

				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Name and group_name are kept equal so either display path shows the new title.
	 */
	public boolean updateNameByFid(String uid, String fid, String title) {
		TFriendInfo model = findById(fid, uid);
		if (model != null) {
			try {
				model.setName(title);
				model.setGroup_name(title);
				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public boolean updateNameAvatarByFid(String uid, String fid, String title, String path) {
		TFriendInfo model = findById(fid, uid);
		if (model != null) {
			try {
				model.setName(title);
				model.setGroup_name(title);

				model.setAvatar(path);
				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public boolean updateNameGroupAvatarByFid(String uid, String fid, String title, String path) {
		TFriendInfo model = findById(fid, uid);
		if (model != null) {
			try {
				model.setName(title);
				model.setGroup_name(title);
				model.setAvatar_list(path);
				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public boolean updateLastDataByFid(String uid, String fid, long lastDate) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {
				model.setLastData(lastDate);
				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public boolean updateChatDisturbStatusByFid(String uid, String fid, int status) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {
				model.setIs_not_disturb(status);
				baseDao.update(model);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public int getChatDisturbStatusByFid(String uid, String fid) {
		int status = 0;
		TFriendInfo model = findById(fid, uid);
		if (model != null) {
			status = model.getIs_not_disturb();
		}

		return status;
	}

	/**
	 * A soft delete: the row stays, hidden from findNotDeletedByID, and is_temp is forced to 1.
	 * deleteFriendByFid removes the row for real.
	 */
	public boolean deleteByFid(String fid, String uid) {
		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {
				model.setDeleted(true);
				model.setIs_temp(1);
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

	public boolean cancelDeleteByFid(String fid, String uid) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {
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

	public boolean deleteFriendByFid(String fid, String uid) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {

				baseDao.delete(model);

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
	 * Revives a soft-deleted row and overwrites its name and is_temp. Returns false when no row
	 * exists.
	 */
	public boolean NotdeleteByFid(String fid, String uid, String name,int istemp) {

		TFriendInfo model = findById(fid, uid);
		if (model != null) {

			try {
				model.setName(name);
				model.setIs_temp(istemp);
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
}
