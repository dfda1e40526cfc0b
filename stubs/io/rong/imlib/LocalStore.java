/* Stand-in for the RongCloud IM SDK (not served by the registry): the SQLite store on this device
   that holds every message and each conversation's notification status, per logged-in user
   ("owner"). Contents are kept as the bytes their encode() produced. */
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

final class LocalStore extends SQLiteOpenHelper {
    private static final String MSG = "messages";
    private static final String STATUS = "notification_status";
    private static final String MSG_COLUMNS = "_id, uid, conv_type, target_id, sender_id, direction, object_name,"
            + " content, sent_time, received_time, sent_status, extra";

    LocalStore(Context context) {
        super(context, "rong_local_store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL,"
                + " uid TEXT, conv_type INTEGER NOT NULL, target_id TEXT NOT NULL, sender_id TEXT,"
                + " direction INTEGER, object_name TEXT, content BLOB, sent_time INTEGER, received_time INTEGER,"
                + " sent_status INTEGER, is_read INTEGER NOT NULL DEFAULT 1, extra TEXT)");
        db.execSQL("CREATE INDEX messages_conv ON " + MSG + " (owner, conv_type, target_id)");
        db.execSQL("CREATE TABLE " + STATUS + " (owner TEXT NOT NULL, conv_type INTEGER NOT NULL,"
                + " target_id TEXT NOT NULL, status INTEGER NOT NULL, PRIMARY KEY (owner, conv_type, target_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a message with its encoded content and returns the new id. */
    int insert(String owner, Message m, byte[] content, boolean read) {
        ContentValues v = new ContentValues();
        v.put("owner", owner);
        v.put("uid", m.getUId());
        v.put("conv_type", m.getConversationType().getValue());
        v.put("target_id", m.getTargetId());
        v.put("sender_id", m.getSenderUserId());
        v.put("direction", m.getMessageDirection().getValue());
        v.put("object_name", m.getObjectName());
        v.put("content", content);
        v.put("sent_time", m.getSentTime());
        v.put("received_time", m.getReceivedTime());
        v.put("sent_status", m.getSentStatus().getValue());
        v.put("is_read", read ? 1 : 0);
        v.put("extra", m.getExtra());
        return (int) getWritableDatabase().insert(MSG, null, v);
    }

    void updateSentStatus(int id, Message.SentStatus status, long sentTime) {
        ContentValues v = new ContentValues();
        v.put("sent_status", status.getValue());
        v.put("sent_time", sentTime);
        getWritableDatabase().update(MSG, v, "_id = ?", new String[]{String.valueOf(id)});
    }

    void updateContent(String owner, int id, String objectName, byte[] content) {
        ContentValues v = new ContentValues();
        v.put("object_name", objectName);
        v.put("content", content);
        getWritableDatabase().update(MSG, v, "owner = ? AND _id = ?", new String[]{owner, String.valueOf(id)});
    }

    int delete(String owner, int id) {
        return getWritableDatabase().delete(MSG, "owner = ? AND _id = ?", new String[]{owner, String.valueOf(id)});
    }

    /** Deletes the conversation's messages sent at or before the given time (all when it is 0). */
    void clear(String owner, Conversation.ConversationType type, String targetId, long recordTime) {
        String where = "owner = ? AND conv_type = ? AND target_id = ?";
        String[] args = {owner, String.valueOf(type.getValue()), targetId};
        if (recordTime > 0) {
            where += " AND sent_time <= ?";
            args = new String[]{owner, String.valueOf(type.getValue()), targetId, String.valueOf(recordTime)};
        }
        getWritableDatabase().delete(MSG, where, args);
    }

    void markRead(String owner, Conversation.ConversationType type, String targetId) {
        ContentValues v = new ContentValues();
        v.put("is_read", 1);
        getWritableDatabase().update(MSG, v, "owner = ? AND conv_type = ? AND target_id = ?",
                new String[]{owner, String.valueOf(type.getValue()), targetId});
    }

    /** Up to count messages older than the given id (any when it is -1), newest first. */
    List<Row> history(String owner, Conversation.ConversationType type, String targetId, int oldestId, int count) {
        String sql = "SELECT " + MSG_COLUMNS + " FROM " + MSG + " WHERE owner = ? AND conv_type = ? AND target_id = ?"
                + (oldestId > 0 ? " AND _id < ?" : "") + " ORDER BY _id DESC LIMIT ?";
        String[] args = oldestId > 0
                ? new String[]{owner, String.valueOf(type.getValue()), targetId, String.valueOf(oldestId), String.valueOf(count)}
                : new String[]{owner, String.valueOf(type.getValue()), targetId, String.valueOf(count)};
        return rows(sql, args);
    }

    /** The latest message of each conversation, newest conversation first. */
    List<Row> latestPerConversation(String owner) {
        return rows("SELECT " + MSG_COLUMNS + " FROM " + MSG + " WHERE _id IN (SELECT MAX(_id) FROM " + MSG
                + " WHERE owner = ? GROUP BY conv_type, target_id) ORDER BY sent_time DESC", new String[]{owner});
    }

    int unreadCount(String owner, Conversation.ConversationType type, String targetId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + MSG
                        + " WHERE owner = ? AND conv_type = ? AND target_id = ? AND is_read = 0",
                new String[]{owner, String.valueOf(type.getValue()), targetId});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    void setNotificationStatus(String owner, Conversation.ConversationType type, String targetId, int status) {
        ContentValues v = new ContentValues();
        v.put("owner", owner);
        v.put("conv_type", type.getValue());
        v.put("target_id", targetId);
        v.put("status", status);
        getWritableDatabase().insertWithOnConflict(STATUS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored status, or -1 when none was set. */
    int getNotificationStatus(String owner, Conversation.ConversationType type, String targetId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT status FROM " + STATUS
                        + " WHERE owner = ? AND conv_type = ? AND target_id = ?",
                new String[]{owner, String.valueOf(type.getValue()), targetId});
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    private List<Row> rows(String sql, String[] args) {
        List<Row> rows = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                Message m = new Message();
                m.setMessageId(c.getInt(0));
                m.setUId(c.getString(1));
                m.setConversationType(Conversation.ConversationType.setValue(c.getInt(2)));
                m.setTargetId(c.getString(3));
                m.setSenderUserId(c.getString(4));
                m.setMessageDirection(Message.MessageDirection.setValue(c.getInt(5)));
                m.setObjectName(c.getString(6));
                m.setSentTime(c.getLong(8));
                m.setReceivedTime(c.getLong(9));
                m.setSentStatus(Message.SentStatus.setValue(c.getInt(10)));
                m.setExtra(c.getString(11));
                rows.add(new Row(m, c.getBlob(7)));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** A stored message whose content is still in encoded form. */
    static final class Row {
        final Message message;
        final byte[] content;

        Row(Message message, byte[] content) {
            this.message = message;
            this.content = content;
        }
    }
}
