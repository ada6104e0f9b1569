/*
 * Lists past ship-name search results, one TextView per Data item, using ArrayAdapter's own
 * storage for the items. Each row shows the first non-empty identifier of its result.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.resp.Search_ship_name_resp.Data;

public class search_page_old_adapter extends ArrayAdapter<Data> {

    /**
     * The resource id is handed to ArrayAdapter, but getView inflates search_old_item itself.
     */
    public search_page_old_adapter(Context context, int resource) {
        super(context, resource);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.search_old_item, null);
            Viewholer viewholer = new Viewholer();

            viewholer.old_tag =convertView.findViewById(R.id.old_tag);
             convertView.setTag(viewholer);
        }

        // Works on reuse because the holder is tagged right after inflation.
        Viewholer viewholer = (Viewholer) convertView.getTag();
        Data child = getItem(position);

        // Prefer the Chinese ship name, then the ship name, then the MMSI
        if (child != null) {
            if (!TextUtils.isEmpty(child.getCn_ship_name())) {
                viewholer.old_tag.setText(child.getCn_ship_name());
            } else if (!TextUtils.isEmpty(child.getShip_name())) {
                viewholer.old_tag.setText(child.getShip_name());
            } else {
                // TextUtils.isEmpty treats null and an empty string alike, so a result whose two
                // names are both null or empty falls through to the MMSI.
                viewholer.old_tag.setText(child.getMmsi());

            }
        }

        return convertView;
    }

    /**
     * Holds the single text view of a row so recycled rows skip findViewById.
     */
    class Viewholer{
        TextView old_tag;
    }

}
