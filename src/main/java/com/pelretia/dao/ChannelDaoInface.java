/*
 * Declares cache operations for ChannelItem records: single-row and list lookups by a selection
 * with bound arguments, deletes and updates by a where clause, adding one item, and clearing the
 * feed table.
 */
package com.pelretia.dao;

import android.content.ContentValues;

import com.pelretia.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

    Map<String, String> viewCache(String selection, String[] selectionArgs);

    List<Map<String, String>> listCache(String selection, String[] selectionArgs);

    boolean deleteCache(String where, String[] whereValue);

    boolean addCache(ChannelItem cache);

    boolean updateCache(ContentValues values, String where, String[] whereValue);

    void clearFeedTable();
}
