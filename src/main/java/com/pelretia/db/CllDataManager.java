/*
 * Keeps ship notices (ShipNoticeEntity) in one SQLite table of a local database file, keyed by
 * notify_id. Single and batch adds both go through insertRecord on a writable handle, and the read
 * methods rebuild entities column by column from a cursor. Queries filter on uin, passed as a
 * bound argument; the count and time lookups return 0 for an empty uin, and the list lookups
 * return an empty list. The read_flag column holds 0 for unread and is set to 1 by the two "read"
 * updates, and the unread counts count only rows where it is still 0. addShipNoticeList and
 * getNewestTime both yield the largest add_time, one for the batch just written and one for what
 * is stored for a uin.
 */
package com.pelretia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelretia.bean.ShipNoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class CllDataManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "database.cll";
    /**
     * Passed to the superclass together with DATABASE_NAME. Raising it makes onUpgrade run, which
     * drops every stored notice.
     */
    private static final int VERSION = 1;

    private static final String TABLE_NAME = "tbl_my_notify";

    /**
     * CREATE_TABLE spells the title column out literally rather than using this constant, so a
     * rename has to change both places.
     */
    private static final String KEY_title = "title";
    private static final String KEY_notify_id = "notify_id";
    private static final String KEY_type = "type";
    private static final String KEY_uin = "uin";
    private static final String KEY_mmsi = "mmsi";
    private static final String KEY_ship_name = "ship_name";
    private static final String KEY_pos_name = "pos_name";
    private static final String KEY_content = "content";
    private static final String KEY_remark = "remark";
    private static final String KEY_add_time = "add_time";
    private static final String KEY_notify_time = "notify_time";
    private static final String KEY_send_time = "send_time";
    private static final String KEY_read_flag = "read_flag";
    private static final String KEY_grp_type = "grp_type";
    private static final String KEY_reserve1 = "reserve1";
    private static final String KEY_reserve2 = "reserve2";

    /**
     * notify_id is the primary key, so a second row with the same id cannot be inserted. Every
     * other column is NOT NULL with a default, so a null string put into ContentValues makes that
     * write fail.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + KEY_notify_id + " INT UNSIGNED NOT NULL ,"
            + KEY_type + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_uin + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_mmsi + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_ship_name + " VARCHAR(64) NOT NULL DEFAULT ''," + KEY_pos_name + " VARCHAR(64) NOT NULL DEFAULT '',title varchar(255) not null default '',"
            + KEY_content + " TEXT NOT NULL DEFAULT '',"
            + KEY_remark + " TEXT NOT NULL DEFAULT '',"
            + KEY_add_time + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_notify_time + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_send_time + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_read_flag + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_grp_type + " INT UNSIGNED NOT NULL DEFAULT 0,"
            + KEY_reserve1 + " TEXT NOT NULL DEFAULT '',"
            + KEY_reserve2 + " TEXT NOT NULL DEFAULT '',"
            + "PRIMARY KEY(" + KEY_notify_id + ")"
            + ") ;";

    /**
     * Opening the database is left to the first getWritableDatabase or getReadableDatabase call;
     * the constructor itself does not touch the file.
     */
    public CllDataManager(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet; IF NOT EXISTS keeps a repeated run
        // harmless.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped whatever the old and new versions are, so an upgrade loses all
        // notices and starts again from an empty table.
        db.execSQL("DROP TABLE IF EXISTS  " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Maps every entity field to its column and inserts the row on the handle the caller supplies;
     * it neither opens nor closes that handle. The result of insert is ignored, so a row whose
     * notify_id already exists is not stored and no error reaches the caller.
     */
    private void insertRecord(SQLiteDatabase db, ShipNoticeEntity cache) {
        ContentValues values = new ContentValues();
        values.put(KEY_notify_id, cache.getNotify_id());
        values.put(KEY_type, cache.getType());
        values.put(KEY_uin, cache.getUin());
        values.put(KEY_title, cache.getTitle());
        values.put(KEY_mmsi, cache.getMmsi());
        values.put(KEY_ship_name, cache.getShip_name());
        values.put(KEY_pos_name, cache.getPos_name());
        values.put(KEY_content, cache.getContent());
        values.put(KEY_remark, cache.getRemark());
        values.put(KEY_add_time, cache.getAdd_time());
        values.put(KEY_notify_time, cache.getNotify_time());
        values.put(KEY_send_time, cache.getSend_time());
        values.put(KEY_read_flag, cache.getRead_flag());
        values.put(KEY_grp_type, cache.getGrp_type());
        values.put(KEY_reserve1, cache.getReserve1());
        values.put(KEY_reserve2, cache.getReserve2());
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Opens a writable handle, inserts one notice through insertRecord, then closes the handle.
     */
    public void addShipNotice(ShipNoticeEntity cache) {
        //1.实例化数据库
        SQLiteDatabase db = this.getWritableDatabase();
        //2.操作数据
        insertRecord(db, cache);
        //3.释放资源
        db.close();
    }

    /**
     * Reuses one writable handle for the whole batch and tracks the largest add_time. For example,
     * add_time values 100, 250 and 180 return 250. An empty list, or one whose times are all 0 or
     * below, returns 0 because the tracker starts at 0.
     */
    public int addShipNoticeList(List<ShipNoticeEntity> lists) {
        SQLiteDatabase db = this.getWritableDatabase();
        int newestTime = 0;
        for (ShipNoticeEntity cache : lists) {
            insertRecord(db, cache);
            if (newestTime < cache.getAdd_time()) {
                newestTime = cache.getAdd_time();
            }
        }
        db.close();
        return newestTime;
    }

    public int getShipAllUnreadNum(String uin) {
        // An empty uin short-circuits to 0 without opening the database. A null uin throws on
        // isEmpty.
        if (uin.isEmpty()) return 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts only rows for this uin whose read_flag is still 0, i.e. unread notices; the count
        // is aliased as cnt.
        Cursor c = db.rawQuery("SELECT count(*) as cnt FROM " + TABLE_NAME + " WHERE " + KEY_uin + "=? AND " + KEY_read_flag + "=0", new String[]{uin});
        int sumCnt = 0;
        if (c.moveToFirst()) {
            // The count is read back as text through the cnt alias and parsed to an int.
            sumCnt = Integer.parseInt(c.getString(c.getColumnIndex("cnt")));
        }
        c.close();
        return sumCnt;
    }

    public int getShipUnreadNum(String uin, int mmsi) {
        if (uin.isEmpty()) return 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // Same unread count as above, narrowed to one ship. uin is a bound argument, while mmsi is
        // joined into the SQL text as a number.
        Cursor c = db.rawQuery("SELECT count(*) as cnt FROM " + TABLE_NAME + " WHERE " + KEY_uin + "=? AND " + KEY_mmsi + "=" + mmsi + " and " + KEY_read_flag + "=0", new String[]{uin});
        int sumCnt = 0;
        if (c.moveToFirst()) {
            sumCnt = Integer.parseInt(c.getString(c.getColumnIndex("cnt")));
        }
        c.close();
        return sumCnt;
    }

    /**
     * For each mmsi among this uin's rows, the subquery picks the largest notify_id; the outer
     * query loads those rows and sorts them by add_time, newest first. Example: mmsi A with ids 3
     * and 7, and mmsi B with id 5, gives rows 7 and 5. Because notify_id is unique, the outer IN
     * needs no uin filter of its own.
     */
    public ArrayList<ShipNoticeEntity> getNewestShipNoticeList(String uin) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ShipNoticeEntity> shipNoticeEntities = new ArrayList<>();
        // The readable handle is already open at this point, but an empty uin still returns an
        // empty list before any query runs.
        if (uin.isEmpty()) return shipNoticeEntities;
        ShipNoticeEntity shipNoticeEntity;
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where notify_id in ( select max(notify_id) as notify_id from " + TABLE_NAME + " WHERE " + KEY_uin + "=? group by mmsi) order by " + KEY_add_time + " desc", new String[]{uin});
        if (c.moveToFirst()) {
            do {
                shipNoticeEntity = new ShipNoticeEntity();
                shipNoticeEntity.setNotify_id(c.getInt(c.getColumnIndex(KEY_notify_id)));
                shipNoticeEntity.setType(c.getInt(c.getColumnIndex(KEY_type)));
                shipNoticeEntity.setUin(c.getInt(c.getColumnIndex(KEY_uin)));
                shipNoticeEntity.setTitle(c.getString(c.getColumnIndex(KEY_title)));
                shipNoticeEntity.setMmsi(c.getInt(c.getColumnIndex(KEY_mmsi)));
                shipNoticeEntity.setShip_name(c.getString(c.getColumnIndex(KEY_ship_name)));
                shipNoticeEntity.setPos_name(c.getString(c.getColumnIndex(KEY_pos_name)));
                shipNoticeEntity.setContent(c.getString(c.getColumnIndex(KEY_content)));
                shipNoticeEntity.setRemark(c.getString(c.getColumnIndex(KEY_remark)));
                shipNoticeEntity.setAdd_time(c.getInt(c.getColumnIndex(KEY_add_time)));
                shipNoticeEntity.setNotify_time(c.getInt(c.getColumnIndex(KEY_notify_time)));
                shipNoticeEntity.setSend_time(c.getInt(c.getColumnIndex(KEY_send_time)));
                shipNoticeEntity.setRead_flag(c.getInt(c.getColumnIndex(KEY_read_flag)));
                shipNoticeEntity.setGrp_type(c.getInt(c.getColumnIndex(KEY_grp_type)));
                shipNoticeEntity.setReserve1(c.getString(c.getColumnIndex(KEY_reserve1)));
                shipNoticeEntity.setReserve2(c.getString(c.getColumnIndex(KEY_reserve2)));
                shipNoticeEntities.add(shipNoticeEntity);
            } while (c.moveToNext());
        }
        c.close();
        return shipNoticeEntities;
    }

    public int getNewestTime(String uin) {
        if (uin.isEmpty()) return 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by add_time descending and keeping one row yields the largest stored time for
        // the uin. The value is read as text and parsed, and the result stays 0 when the uin has
        // no rows.
        Cursor c = db.rawQuery("select " + KEY_add_time + " from " + TABLE_NAME + " WHERE " + KEY_uin + "=? order by " + KEY_add_time + " desc limit 1", new String[]{uin});
        int newestTime = 0;
        if (c.moveToFirst()) {
            newestTime = Integer.parseInt(c.getString(0));
        }
        c.close();
        return newestTime;
    }

    public List<ShipNoticeEntity> getShipNoticeList(String uin, int mmsi) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ShipNoticeEntity> shipNoticeEntities = new ArrayList<>();
        if (uin.isEmpty()) return shipNoticeEntities;
        ShipNoticeEntity shipNoticeEntity;
        // Returns every notice for one uin and mmsi pair, newest add_time first; mmsi is placed
        // directly into the SQL text.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where " + KEY_uin + "=? and " + KEY_mmsi + "=" + mmsi + " order by " + KEY_add_time + " desc", new String[]{uin});
        if (c.moveToFirst()) {
            do {
                shipNoticeEntity = new ShipNoticeEntity();
                shipNoticeEntity.setNotify_id(c.getInt(c.getColumnIndex(KEY_notify_id)));
                shipNoticeEntity.setType(c.getInt(c.getColumnIndex(KEY_type)));
                shipNoticeEntity.setUin(c.getInt(c.getColumnIndex(KEY_uin)));
                shipNoticeEntity.setTitle(c.getString(c.getColumnIndex(KEY_title)));
                shipNoticeEntity.setMmsi(c.getInt(c.getColumnIndex(KEY_mmsi)));
                shipNoticeEntity.setShip_name(c.getString(c.getColumnIndex(KEY_ship_name)));
                shipNoticeEntity.setPos_name(c.getString(c.getColumnIndex(KEY_pos_name)));
                shipNoticeEntity.setContent(c.getString(c.getColumnIndex(KEY_content)));
                shipNoticeEntity.setRemark(c.getString(c.getColumnIndex(KEY_remark)));
                shipNoticeEntity.setAdd_time(c.getInt(c.getColumnIndex(KEY_add_time)));
                shipNoticeEntity.setNotify_time(c.getInt(c.getColumnIndex(KEY_notify_time)));
                shipNoticeEntity.setSend_time(c.getInt(c.getColumnIndex(KEY_send_time)));
                shipNoticeEntity.setRead_flag(c.getInt(c.getColumnIndex(KEY_read_flag)));
                shipNoticeEntity.setGrp_type(c.getInt(c.getColumnIndex(KEY_grp_type)));
                shipNoticeEntity.setReserve1(c.getString(c.getColumnIndex(KEY_reserve1)));
                shipNoticeEntity.setReserve2(c.getString(c.getColumnIndex(KEY_reserve2)));
                shipNoticeEntities.add(shipNoticeEntity);
            } while (c.moveToNext());
        }
        c.close();
        return shipNoticeEntities;
    }

    /**
     * Writes every column, notify_id included, to the rows matched by the WHERE clause. That
     * clause matches on uin alone, not on notify_id. Returns the number of rows changed.
     */
    public int updateShipNotice(ShipNoticeEntity cache) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_notify_id, cache.getNotify_id());
        values.put(KEY_type, cache.getType());
        values.put(KEY_uin, cache.getUin());
        values.put(KEY_title, cache.getTitle());
        values.put(KEY_mmsi, cache.getMmsi());
        values.put(KEY_ship_name, cache.getShip_name());
        values.put(KEY_pos_name, cache.getPos_name());
        values.put(KEY_content, cache.getContent());
        values.put(KEY_remark, cache.getRemark());
        values.put(KEY_add_time, cache.getAdd_time());
        values.put(KEY_notify_time, cache.getNotify_time());
        values.put(KEY_send_time, cache.getSend_time());
        values.put(KEY_read_flag, cache.getRead_flag());
        values.put(KEY_grp_type, cache.getGrp_type());
        values.put(KEY_reserve1, cache.getReserve1());
        values.put(KEY_reserve2, cache.getReserve2());
        return db.update(TABLE_NAME, values, "uin=?", new String[]{String.valueOf(cache.getUin())});
    }

    /**
     * Sets read_flag to 1 on every notice of this uin, after which getShipAllUnreadNum returns 0
     * for it. Returns the number of rows changed.
     */
    public int updateShipNoticeReaded(String uin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_read_flag, 1);
        return db.update(TABLE_NAME, values, "uin=?", new String[]{uin});
    }

    /**
     * Marks notices read by mmsi alone, with no uin filter, so matching rows of every uin are
     * affected. Returns the number of rows changed.
     */
    public int clearUnreadFlag(int mmsi) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_read_flag, 1);//1表示已读
        return db.update(TABLE_NAME, values, "mmsi=?", new String[]{String.valueOf(mmsi)});
    }
}
