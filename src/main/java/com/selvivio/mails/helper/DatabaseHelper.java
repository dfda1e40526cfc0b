package com.selvivio.mails.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selvivio.mails.model.db.TContractInfo;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.db.TStickerInfo;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's ORMLite database, shared by every DAO (see dao/TBaseDao).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "selvivio.db";
    /**
     * Raising this makes onUpgrade drop and rebuild every table in TABLES, losing all local rows.
     * Entity column changes need it because existing tables are never altered.
     */
    private static final int DATABASE_VERSION = 1;

    /** Entity classes with a table: the model/db tables plus any a DAO registers. */
    private static final Set<Class<?>> TABLES = new LinkedHashSet<>();

    static {
        // The LinkedHashSet keeps this order for creation and ignores repeated classes.
        TABLES.add(TLoginUser.class);
        TABLES.add(TFriendInfo.class);
        TABLES.add(TGroupMsgInfo.class);
        TABLES.add(TStickerInfo.class);
        TABLES.add(TContractInfo.class);
    }

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** The one helper of the process. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds entity classes whose tables onCreate/onUpgrade must build. */
    public static synchronized void registerTables(Class<?>... classes) {
        // onCreate runs only when the database file is new, so classes added later get a table
        // only through createTable.
        for (Class<?> c : classes) {
            TABLES.add(c);
        }
    }

    /** Creates the entity's table if it does not exist yet. */
    public <T> void createTable(Class<T> clazz) throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A copy is iterated so a concurrent registerTables cannot change the set mid-loop.
            for (Class<?> c : snapshot()) {
                TableUtils.createTableIfNotExists(connectionSource, c);
            }
        } catch (SQLException e) {
            // Rethrown unchecked because the overridden method cannot throw SQLException.
            throw new IllegalStateException("cannot create tables", e);
        }
    }

    /** Drops every known table and builds them again (local data is a cache of the server). */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> c : snapshot()) {
                // Errors are ignored, so a table that was never created does not stop the drop.
                TableUtils.dropTable(connectionSource, c, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot drop tables", e);
        }
        onCreate(database, connectionSource);
    }

    private static synchronized Set<Class<?>> snapshot() {
        return new LinkedHashSet<>(TABLES);
    }
}
