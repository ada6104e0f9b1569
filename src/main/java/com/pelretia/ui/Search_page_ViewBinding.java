/*
 * Wires the Search_page fields to views in the inflated layout through Butter Knife and undoes
 * that wiring on unbind. The constructor looks up each required view, casts it to its field type
 * and stores it on the target; the back button, the clear-history text and the magnifier also get
 * debounced click listeners that forward to target.onClick. Those three views are kept in fields
 * so unbind can detach their listeners after clearing every target field, and a second unbind
 * throws IllegalStateException.
 */
package com.pelretia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretia.R;

public class Search_page_ViewBinding<T extends Search_page> implements Unbinder {
    /**
     * The activity whose fields are filled; set to null by unbind, which is how a repeat unbind is
     * detected.
     */
    protected T target;

    /**
     * Back button view, kept so unbind can remove its click listener.
     */
    private View view2131231779;

    /**
     * Clear-history view, kept so unbind can remove its click listener.
     */
    private View view2131231766;

    /**
     * Magnifier view, kept so unbind can remove its click listener.
     */
    private View view2131231782;

    @UiThread
    public Search_page_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must keep these ids and types.
        target.search_emtpy_view = Utils.findRequiredViewAsType(source, R.id.search_emtpy_view, "field 'search_emtpy_view'", RelativeLayout.class);
        target.search_emtpy_new = Utils.findRequiredViewAsType(source, R.id.search_emtpy_new, "field 'search_emtpy_new'", RelativeLayout.class);
        target.search_new_layout = Utils.findRequiredViewAsType(source, R.id.search_new_layout, "field 'search_new_layout'", RelativeLayout.class);
        target.search_old_layout = Utils.findRequiredViewAsType(source, R.id.search_old_layout, "field 'search_old_layout'", RelativeLayout.class);
        View view_back = Utils.findRequiredView(source, R.id.search_page_back, "field 'search_page_back' and method 'onClick'");
        target.search_page_back = Utils.castView(view_back, R.id.search_page_back, "field 'search_page_back'", ImageView.class);
        view2131231779 = view_back;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
        // passing the click on.
        view_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        target.search_page_edtext_icon = Utils.findRequiredViewAsType(source, R.id.search_page_edtext_icon, "field 'search_page_edtext_icon'", ImageView.class);
        View view_clear = Utils.findRequiredView(source, R.id.search_clear_old, "field 'search_clear_old' and method 'onClick'");
        target.search_clear_old = Utils.castView(view_clear, R.id.search_clear_old, "field 'search_clear_old'", TextView.class);
        view2131231766 = view_clear;
        view_clear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.search_page_edtext = Utils.findRequiredViewAsType(source, R.id.search_page_edtext, "field 'search_page_edtext'", EditText.class);
        target.search_new = Utils.findRequiredViewAsType(source, R.id.search_new, "field 'search_new'", ListView.class);
        target.search_old = Utils.findRequiredViewAsType(source, R.id.search_old, "field 'search_old'", ListView.class);
        // The magnifier is bound only for its click; the activity has no field for it.
        View view_mag = Utils.findRequiredView(source, R.id.search_page_magnifier, "method 'onClick'");
        view2131231782 = view_mag;
        view_mag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guard against a repeat unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.search_emtpy_view = null;
        target.search_emtpy_new = null;
        target.search_new_layout = null;
        target.search_old_layout = null;
        target.search_page_back = null;
        target.search_page_edtext_icon = null;
        target.search_clear_old = null;
        target.search_page_edtext = null;
        target.search_new = null;
        target.search_old = null;

        // Listeners are removed so these views no longer call into the activity.
        view2131231779.setOnClickListener(null);
        view2131231779 = null;
        view2131231766.setOnClickListener(null);
        view2131231766 = null;
        view2131231782.setOnClickListener(null);
        view2131231782 = null;

        this.target = null;
    }
}
