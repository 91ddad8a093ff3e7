/*
 * Holds a single, lazily created greenDAO session on the database named "quanxiaobadb" and exposes
 * its search-item DAO. The field initializers run in declaration order when getManager first
 * builds the instance, and the database is opened for writing at that moment.
 */
package com.valvavio.itaoke.db;

import android.database.sqlite.SQLiteDatabase;

import com.valvavio.itaoke.App;
import com.itaoke.ekgw.gen.DaoMaster;
import com.itaoke.ekgw.gen.DaoSession;
import com.itaoke.ekgw.gen.SearchItemDao;

public class DBManager {
    static DBManager manager;
    /**
     * On a schema version upgrade, greenDAO's DevOpenHelper drops and recreates all tables, so
     * stored search items do not survive the upgrade.
     */
    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getApp(), "quanxiaobadb", null);
    SQLiteDatabase db = helper.getWritableDatabase();
    DaoMaster daoMaster = new DaoMaster(db);
    DaoSession daoSession = daoMaster.newSession();
    SearchItemDao searchItemDao = daoSession.getSearchItemDao();

    public static DBManager getManager() {
        if (manager == null) {
            manager = new DBManager();
        }
        return manager;
    }

    private DBManager() {
    }

    public SearchItemDao getSearchItemDao() {
        return searchItemDao;
    }
}
