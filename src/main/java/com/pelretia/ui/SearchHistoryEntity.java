/*
 * Serializable holder for one search-history text, which defaults to an empty string and is read
 * and replaced through its accessors.
 */
package com.pelretia.ui;

import java.io.Serializable;

public class SearchHistoryEntity implements Serializable {

	private static final long serialVersionUID = 5157967806298946540L;

	/**
	 * 历史搜索内容
	 */
	private String searchContent = "";
	
	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
}
