/*
 * Binds ship search results to list rows, showing each ship's name, MMSI and IMO number with the
 * current search keyword tinted by a colour span. getView reuses recycled rows through a holder
 * stored as the view tag, then applies the same highlight rule to each of the three fields.
 * setResult sets the keyword that every later getView call looks for, so rows already on screen
 * keep their old highlight until they are redrawn.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.resp.Search_ship_name_resp.Data;

public class search_shipname_adapter extends ArrayAdapter<Data> {

	/**
	 * Caches the three row TextViews, so findViewById runs only when a row is first inflated, not
	 * on every scroll.
	 */
	class Viewholer {
		TextView searchname_name, searchname_msi, searchname_imo_no;
	}

	Context context;
	/**
	 * Keyword to highlight; while it is empty, indexOf returns 0 and the span covers zero
	 * characters, so no text is tinted.
	 */
	String result = "";

	public search_shipname_adapter(Context context, int resource) {
		super(context, resource);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Viewholer holer;
		if (convertView == null) {
			view = View.inflate(parent.getContext(),
					R.layout.search_shipname_item, null);
			holer = new Viewholer();
			holer.searchname_name = (TextView) view
					.findViewById(R.id.searchname_name);
			holer.searchname_msi = (TextView) view
					.findViewById(R.id.searchname_msi);
			holer.searchname_imo_no = (TextView) view
					.findViewById(R.id.searchname_imo_no);
			view.setTag(holer);
		} else {
			view = convertView;
			// A recycled row brings back the holder stored by setTag in the branch above.
			holer = (Viewholer) view.getTag();
		}
		Data item = getItem(position);
		String ship_name = item.getCn_ship_name();
		String mmsi = item.getMmsi();
		String imo_no = item.getImo_no();

		// Falls back to ship_name when cn_ship_name is null or empty.
		if (TextUtils.isEmpty(ship_name)) {
			ship_name = item.getShip_name();
		}
		// 1.查询名字
		if (!(TextUtils.isEmpty(ship_name) || ship_name.equals("0"))) {
			// Example: name "HAI YANG 8" with keyword "YANG" gives start 4, so characters 4 to 7
			// are tinted; only the first match is marked.
			int start = ship_name.indexOf(result);
			if (start >= 0) {
				SpannableString sp = new SpannableString(ship_name);
				// 2.创建出Span对象
				ForegroundColorSpan span = new ForegroundColorSpan(context
						.getResources().getColor(R.color.buletext));
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
				// either edge of the match.
				sp.setSpan(span, start, start + result.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				holer.searchname_name.setText(ship_name);
				holer.searchname_name.setText(sp);
			} else {
				holer.searchname_name.setText(ship_name);
			}
		} else {
			holer.searchname_name.setText("-");
		}
		// 2.查询msi
		if (!(TextUtils.isEmpty(mmsi) || mmsi.equals("0"))) {
			int start = mmsi.indexOf(result);
			if (start >= 0) {
				SpannableString sp = new SpannableString(mmsi);
				// 2.创建出Span对象
				ForegroundColorSpan span = new ForegroundColorSpan(context
						.getResources().getColor(R.color.buletext));
				sp.setSpan(span, start, start + result.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				holer.searchname_msi.setText(mmsi);
				holer.searchname_msi.setText(sp);
			} else {
				holer.searchname_msi.setText(mmsi);
			}
		} else {
			holer.searchname_msi.setText("-");
		}
		// 3.查询IMO
		if (!(TextUtils.isEmpty(imo_no) || imo_no.equals("0"))) {
			int start = imo_no.indexOf(result);
			if (start >= 0) {
				SpannableString sp = new SpannableString(imo_no);
				// 2.创建出Span对象
				ForegroundColorSpan span = new ForegroundColorSpan(context
						.getResources().getColor(R.color.buletext));
				sp.setSpan(span, start, start + result.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				holer.searchname_imo_no.setText(imo_no);
				holer.searchname_imo_no.setText(sp);
			} else {
				holer.searchname_imo_no.setText(imo_no);
			}
		} else {
			holer.searchname_imo_no.setText("-");
		}
		return view;
	}

	/**
	 * 设置关键字
	 */
	public void setResult(String result2) {
		// Takes effect on the next getView call for each row.
		result = result2;
	}
}
