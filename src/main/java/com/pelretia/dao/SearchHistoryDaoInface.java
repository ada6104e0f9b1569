/*
 * Declares storage operations for search history: a lookup by selection, listing entries as
 * strings, deletes and updates by a where clause, adding a batch of SearchHistoryEntity objects,
 * and clearing the table.
 */
package com.pelretia.dao;

import android.content.ContentValues;

import com.pelretia.ui.SearchHistoryEntity;

import java.util.List;
import java.util.Map;

public interface SearchHistoryDaoInface {

    Map<String, String> viewCache(String selection, String[] selectionArgs);

    List<String> listCache();

    boolean deleteCache(String where, String[] whereValue);

    boolean addCache(List<SearchHistoryEntity> historyEntities);

    boolean updateCache(ContentValues values, String where, String[] whereValue);

    void clearTable();
}
