/*
 * Displays ship-evaluation tags as rows with a single text view holding each tag's name, keeping
 * the tags in ArrayAdapter's own item storage. Loading a new tag collection through addAll
 * replaces what was shown.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.resp.evaluateship_gettag_result;

import java.util.Collection;

public class TagAdapterOfEvaluateship extends ArrayAdapter<evaluateship_gettag_result.DataBean.TagsBean> {



    /**
     * The resource id goes to ArrayAdapter, but getView inflates evaluateship_item_layout itself
     * and does not use it.
     */
    public TagAdapterOfEvaluateship(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.evaluateship_item_layout, null);
            Viewholer viewholer = new Viewholer();
            viewholer.evaluateship_item_text =  convertView.findViewById(R.id.evaluateship_item_text);
            convertView.setTag(viewholer);
        }

        // Read on both paths, which works because the holder is tagged right after inflation.
        Viewholer viewholer = (Viewholer) convertView.getTag();
        // getItem comes from ArrayAdapter; a null entry in the collection would make getName
        // throw.
        evaluateship_gettag_result.DataBean.TagsBean child = getItem(position);


        viewholer.evaluateship_item_text.setText(child.getName());


        return convertView;
    }


    // Replaces the current contents instead of appending
    @Override
    public void addAll(@NonNull Collection<? extends evaluateship_gettag_result.DataBean.TagsBean> collection) {
        // Clearing first means repeated loads never pile up duplicate tags; ArrayAdapter's clear
        // and addAll each notify observers unless notifyOnChange was turned off.
        clear();
        super.addAll(collection);

    }
    class Viewholer{
        TextView evaluateship_item_text;

     }
}
