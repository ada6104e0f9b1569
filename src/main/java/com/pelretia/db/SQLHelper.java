/*
 * Opens the local cache database and creates its two tables. The channel table holds name, order,
 * selected state, resource id, fragment type and page url; the search history table holds plain
 * strings.
 */
package com.pelretia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's cache database: the channel table (ChannelItem, dao/ChannelDaoInface) and the search
 * history table (SearchHistoryEntity, dao/SearchHistoryDaoInface).
 */
public class SQLHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "cll_cache.db";
    /**
     * Raising this makes onUpgrade run on existing installs.
     */
    public static final int VERSION = 1;

    public static final String TABLE_CHANNEL = "channel";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String RESID = "resId";
    public static final String FRAGMENTTYPE = "fragmentType";
    public static final String HTMLURL = "htmlUrl";

    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String SEARCH_CONTENT = "searchContent";

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is SQLite's own row key. The channel's id is a separate column with no unique
        // constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + " INTEGER, "
                + NAME + " TEXT, "
                + ORDERID + " INTEGER, "
                + SELECTED + " INTEGER, "
                + RESID + " INTEGER, "
                + FRAGMENTTYPE + " INTEGER, "
                + HTMLURL + " TEXT)");
        // searchContent cannot be null; an insert without it stores an empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SEARCH_CONTENT + " TEXT NOT NULL DEFAULT '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data. Both tables are dropped and rebuilt empty, so cached channels
        // and search history are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY);
        onCreate(db);
    }
}
