/*
 * Backs a selectable list of ports where the user can pick at most five, drawing each row with a
 * name, a checkbox and, outside search mode, a letter header on the first row of each pinyin
 * initial. The selection is the caller-supplied list of port ids, which the adapter changes in
 * place and shares with its caller. Each checkbox change is reported with the new count through
 * the listener. Every bind rebuilds the checked and enabled states from that list, so calling
 * notifyDataSetChanged after a change redraws all rows and applies the five-item cap.
 */
package com.pelretia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.PortBean;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {

	private List<PortBean> persons = null;
	private LayoutInflater inflater;

	private Context context;

	/**
	 * Holds port ids (from getId), not list positions, and is the same list object the caller
	 * passed in.
	 */
	private ArrayList<Integer> mSelectList;
	ArrayList<Integer> mDefaultIndexList;

	OnPortCheckedChangeListener mListener;
	boolean isSearch;

	public interface OnPortCheckedChangeListener {
		void onPortChecked(int size);
	}

	/**
	 * Seeds the selection with the default entries and reports the starting count at once, so the
	 * listener must be ready before this constructor runs.
	 */
	public SortAdapter(Context context, List<PortBean> persons,
			ArrayList<Integer> mSelectList,
			ArrayList<Integer> mDefaultIndexList,
			OnPortCheckedChangeListener mListener) {
		this.context = context;
		this.persons = persons;
		inflater = LayoutInflater.from(this.context);
		this.mSelectList = mSelectList;
		this.mDefaultIndexList = mDefaultIndexList;
		this.mListener = mListener;
		mSelectList.addAll(mDefaultIndexList);
		this.mListener.onPortChecked(mSelectList.size());
	}

	/**
	 * Unlike the other constructor, this one neither copies the defaults into the selection nor
	 * calls the listener.
	 */
	public SortAdapter(boolean isSearch, Context context, List<PortBean> persons,
			ArrayList<Integer> mSelectList,
			ArrayList<Integer> mDefaultIndexList,
			OnPortCheckedChangeListener mListener) {
		this.isSearch = isSearch;
		this.context = context;
		this.persons = persons;
		inflater = LayoutInflater.from(this.context);
		this.mSelectList = mSelectList;
		this.mDefaultIndexList = mDefaultIndexList;
		this.mListener = mListener;
	}
	
	public void clearSelect() {
		mSelectList.clear();
		this.notifyDataSetChanged();
	}

	public ArrayList<Integer>getSelectList() {
		return mSelectList;
	}
	
	public int getCount() {
		return persons.size();
	}

	/**
	 * Looks up by port id rather than by position, scanning the whole list, and returns null when
	 * no port has that id.
	 */
	public PortBean getItem(int id) {
		for (PortBean b : persons) {
			if (b.getId() == id) {
				return b;
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final PortBean person = persons.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_port_select, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 根据position获取首字母作为目录catalog
		if (!isSearch) {
			// The divider shows only when the previous row has the same initial, so it separates
			// rows within a group and never sits above a group's first row.
			if (position > 0 && persons.get(position - 1).getFirstPinYin()
					.equals(person.getFirstPinYin())) {
				holder.item_divider.setVisibility(View.VISIBLE);
			} else {
				holder.item_divider.setVisibility(View.GONE);
			}
			// The header shows only on the first row whose uppercased initial matches, so each
			// letter gets a single header.
			if (position == getPositionForSelection
					(person.getFirstPinYin().charAt(0))) {
				holder.tv_tag.setVisibility(View.VISIBLE);
				holder.tv_tag.setText(person.getFirstPinYin());
			} else {
				holder.tv_tag.setVisibility(View.GONE);
			}
		} else {
			holder.tv_tag.setVisibility(View.GONE);
		}
		holder.tv_name.setText(person.getName());
		// The listener is replaced before setChecked below, so on a recycled row the setChecked
		// call fires for the current port. The contains checks keep a repeat event from adding the
		// same id twice.
		holder.cb_select.setOnCheckedChangeListener(new CompoundButton
				.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView,
			                                       boolean isChecked) {
				if (isChecked && !mSelectList.contains(person.getId())) {
					mSelectList.add(person.getId());
					notifyDataSetChanged();
				} else if (!isChecked && mSelectList.contains(person.getId())) {
					mSelectList.remove(person.getId());
					notifyDataSetChanged();
				}
				mListener.onPortChecked(mSelectList.size());
			}
		});
		// With five chosen, every unchecked row is disabled and only the chosen rows stay usable.
		// For example, with ids 1 to 5 selected, the row for id 6 is drawn unchecked and cannot be
		// ticked.
		if (mSelectList.size() == 5) {
			if (mSelectList.contains(person.getId()))  {
				holder.cb_select.setEnabled(true);
				holder.cb_select.setChecked(true);
			} else {
				holder.cb_select.setEnabled(false);
				holder.cb_select.setChecked(false);
			}
		} else {
			holder.cb_select.setEnabled(true);
			if (mSelectList.contains(person.getId())) {
				holder.cb_select.setChecked(true);
			} else {
				holder.cb_select.setChecked(false);
			}
		}
		final ViewHolder capturedHolder = holder;
		holder.llcontainer.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Taps on the row go through here. A sixth pick shows a toast instead of toggling,
				// while unticking an already chosen port stays allowed.
				if (mSelectList.size() ==  5
						&& !mSelectList.contains(person.getId())) {
					UIUtil.showToast(context, "最多支持选择五个港口");
				} else {
					boolean checked = capturedHolder.cb_select.isChecked();
					capturedHolder.cb_select.setChecked(!checked);
				}
			}
		});
		return convertView;
	}

	/**
	 * 返回首字母(大写)等于给定字符的第一项位置，没有则返回-1
	 */
	public int getPositionForSelection(int letter) {
		for (int i = 0; i < persons.size(); i++) {
			if (persons.get(i).getFirstPinYin().toUpperCase().charAt(0)
					== letter) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		LinearLayout llcontainer;
		TextView tv_tag, tv_name;
		CheckBox cb_select;
		View item_divider;

		public ViewHolder(View view) {
			llcontainer = (LinearLayout) view.findViewById(R.id.llcontainer);
			tv_tag = (TextView) view.findViewById(R.id.tv_lv_item_tag);
			tv_name = (TextView) view.findViewById(R.id.tv_lv_item_name);
			cb_select = (CheckBox) view.findViewById(R.id.iv_lv_item_head);
			item_divider = view.findViewById(R.id.item_divider);
		}
	}
}
