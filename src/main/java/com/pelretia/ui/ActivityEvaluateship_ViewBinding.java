/*
 * ButterKnife binding for ActivityEvaluateship. The constructor finds each bound view in source
 * and assigns it to the matching field of the target. It also wires the submit and back views to
 * target.onClick through debouncing listeners. unbind reverses all of this, and the two clickable
 * views are kept in fields so their listeners can be removed there.
 */
package com.pelretia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretia.R;
import com.pelretia.view.FlowTagLayout;
import com.pelretia.widget.ClearEditText;
import com.pelretia.widget.RatingView;

public class ActivityEvaluateship_ViewBinding<T extends ActivityEvaluateship> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131231077;

  private View view2131230843;

  @UiThread
  public ActivityEvaluateship_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookup fails if the id is missing or the view is not the stated type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.evaluateship_ratingview = Utils.findRequiredViewAsType(source, R.id.evaluateship_ratingview, "field 'evaluateship_ratingview'", RatingView.class);
    target.evaluateship_describe = Utils.findRequiredViewAsType(source, R.id.evaluateship_describe, "field 'evaluateship_describe'", TextView.class);
    target.evaluateship_flowlayout = Utils.findRequiredViewAsType(source, R.id.evaluateship_flowlayout, "field 'evaluateship_flowlayout'", FlowTagLayout.class);
    target.evaluateship_edittext = Utils.findRequiredViewAsType(source, R.id.evaluateship_edittext, "field 'evaluateship_edittext'", ClearEditText.class);
    target.evaluateship_edittext_number = Utils.findRequiredViewAsType(source, R.id.evaluateship_edittext_number, "field 'evaluateship_edittext_number'", TextView.class);
    // Submit is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.evaluateship_submit, "field 'evaluateship_submit' and method 'onClick'");
    target.evaluateship_submit = Utils.castView(view, R.id.evaluateship_submit, "field 'evaluateship_submit'", Button.class);
    view2131231077 = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick, which limits
    // duplicate submit posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.evaluateship_ratingview = null;
    target.evaluateship_describe = null;
    target.evaluateship_flowlayout = null;
    target.evaluateship_edittext = null;
    target.evaluateship_edittext_number = null;
    target.evaluateship_submit = null;

    // Removing the listeners stops these views from keeping the target reachable after unbind.
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;

    this.target = null;
  }
}
