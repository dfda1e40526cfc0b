/*
 * Exercises three local-table DAOs against the Robolectric application context: a login row, one
 * user's chat list and one user's stickers. Each test builds its DAO from the context set in
 * setUp, writes rows and reads them back through the DAO's own queries to check duplicates,
 * ordering, unread counts and deletion. Backend.freshApp runs before each test and Backend.settle
 * after it, and the asserts expect no rows to exist beforehand, for example exactly one login row
 * after one insert.
 */
package com.selvivio.mails;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.model.entity.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local tables through the app's DAOs and DatabaseHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Robolectric application context, handed to every DAO constructor in these tests.
     */
    private Context context;

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Backend.freshApp();
    }

    /**
     * Builds a login entity whose token is derived from the id, e.g. id "5" gives token "t5"; the
     * name is always "Ann", which the login test reads back.
     */
    private static LoginInfo login(String id) {
        LoginInfo info = new LoginInfo();
        info.setId(id);
        info.setName("Ann");
        info.setToken("t" + id);
        return info;
    }

    @Test
    public void loginRowIsKeptOnceAndDeleted() {
        TLoginDao dao = new TLoginDao(context);
        assertTrue(dao.Insert(login("5"), "13800000000"));
        // A second insert with the same id must report false, and findAll must still hold a single
        // row.
        assertFalse(dao.Insert(login("5"), "13800000000"));
        assertEquals("Ann", dao.find().getName());
        assertEquals(1, dao.findAll().size());
        // Once the row is deleted, find is expected to return null rather than an empty entity.
        assertTrue(dao.deleteLogin());
        assertNull(dao.find());
    }

    @Test
    public void chatListCountsUnmutedUnreadAndHidesDeleted() {
        TFriendInfoDao dao = new TFriendInfoDao(context);
        Gson gson = new Gson();
        dao.Insert(gson.fromJson("{\"fid\":\"a\",\"qtype\":1,\"name\":\"A\"}", FriendInfo.class), "me", 100, "hi");
        dao.Insert(gson.fromJson("{\"fid\":\"b\",\"qtype\":1,\"name\":\"B\"}", FriendInfo.class), "me", 200, "yo");
        // Row c belongs to owner "other", so none of the queries for "me" below may return it or
        // count its unread.
        dao.Insert(gson.fromJson("{\"fid\":\"c\",\"qtype\":1,\"name\":\"C\"}", FriendInfo.class), "other", 300, "x");
        dao.updateByFid("me", "a", 100, "hi", 3);
        dao.updateByFid("me", "b", 200, "yo", 5);
        // Muting b keeps it in the list but is expected to take its 5 unread out of the total.
        dao.updateChatDisturbStatusByFid("me", "b", 1);

        List<TFriendInfo> rows = dao.findNotDeletedByID("me");
        assertEquals(2, rows.size());
        // b carries the later time 200 against a's 100 and must come first.
        assertEquals("b", rows.get(0).getFid());
        // Unread for "me" is a's 3 plus b's 5, less b's 5 because b is muted, giving 3.
        assertEquals(3, dao.getAllRunredCount("me"));

        assertTrue(dao.deleteByFid("a", "me"));
        assertEquals(1, dao.findNotDeletedByID("me").size());
        // With a deleted and b muted, nothing counts any more, so the total falls from 3 to 0.
        assertEquals(0, dao.getAllRunredCount("me"));
    }

    @Test
    public void stickersOrderNewestFirstAndDeleteForReal() {
        // A login row for uid "7" is stored first, the same uid every sticker below uses.
        new TLoginDao(context).Insert(login("7"), "13800000000");
        TStickerDao dao = new TStickerDao(context);
        for (int id = 1; id <= 2; id++) {
            TStickerInfo s = new TStickerInfo();
            s.setId(id);
            s.setUid("7");
            s.setName("s" + id);
            s.setSaveData(id);
            assertTrue(dao.Insert(s));
        }
        TStickerInfo again = new TStickerInfo();
        again.setId(2);
        again.setUid("7");
        // Reusing id 2 for the same uid must fail even though name and saveData are left unset.
        assertFalse(dao.Insert(again));

        // s2, inserted last with saveData 2, is listed first.
        assertEquals("s2", dao.findUserAllSticker("7").get(0).getName());
        // Topping sticker 1 moves it ahead of sticker 2.
        assertTrue(dao.topByFid("7", 1));
        assertEquals("s1", dao.findUserAllSticker("7").get(0).getName());
        // Deleting sticker 1 removes the row itself: the list shrinks from 2 to 1.
        assertTrue(dao.deleteByFid("7", 1));
        assertEquals(1, dao.findUserAllSticker("7").size());
    }
}
