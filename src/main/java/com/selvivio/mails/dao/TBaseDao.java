/*
 * Base for the ORMLite DAOs: the constructor registers the entity class, gets the shared
 * DatabaseHelper, then the Dao, and creates the table.
 */
package com.selvivio.mails.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selvivio.mails.base.BaseEntity;
import com.selvivio.mails.helper.DatabaseHelper;

import java.sql.SQLException;

public abstract class TBaseDao<T extends BaseEntity, TID> {
    protected final String TAG = getClass().getSimpleName();
    protected DatabaseHelper helper;
    protected Dao<T, TID> baseDao;

    protected TBaseDao(Context context, Class<T> clazz) {
        // An SQLException is only printed, so fields not yet assigned, such as baseDao, stay null.
        try {
            DatabaseHelper.registerTables(clazz);
            helper = DatabaseHelper.getInstance(context);
            baseDao = helper.getDao(clazz);
            helper.createTable(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<T, TID> getBaseDao() {
        return baseDao;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

}
