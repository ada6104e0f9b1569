/*
 * Fragment base type whose refreshData hook does nothing unless overridden.
 */
package com.pelretia.view;

import android.support.v4.app.Fragment;

public class MyFragment extends Fragment {
	
	/**
	 * 刷新数据
	 */
	public void refreshData() {
		
	}
}
