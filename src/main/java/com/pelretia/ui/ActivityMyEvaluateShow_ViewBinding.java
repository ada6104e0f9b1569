/*
 * Butter Knife binding for ActivityMyEvaluateShow. The constructor looks up each annotated view in
 * the given root, assigns it to the activity's fields, and routes clicks on the submit and back
 * views to the activity's onClick. unbind reverses this by clearing the fields and listeners, and
 * it can run only once.
 */
package com.pelretia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretia.R;
import com.pelretia.view.FlowTagLayout;
import com.pelretia.widget.RatingView;

public class ActivityMyEvaluateShow_ViewBinding<T extends ActivityMyEvaluateShow> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View submitClickView;

  private View backClickView;

  @UiThread
  public ActivityMyEvaluateShow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.myevaluate_statusimg = Utils.findRequiredViewAsType(source, R.id.myevaluate_statusimg, "field 'myevaluate_statusimg'", ImageView.class);
    target.myevaluate_ratingview = Utils.findRequiredViewAsType(source, R.id.myevaluate_ratingview, "field 'myevaluate_ratingview'", RatingView.class);
    target.myevaluate_describe = Utils.findRequiredViewAsType(source, R.id.myevaluate_describe, "field 'myevaluate_describe'", TextView.class);
    target.myevaluate_flowlayout = Utils.findRequiredViewAsType(source, R.id.myevaluate_flowlayout, "field 'myevaluate_flowlayout'", FlowTagLayout.class);
    target.myevaluate_remarks = Utils.findRequiredViewAsType(source, R.id.myevaluate_remarks, "field 'myevaluate_remarks'", TextView.class);
    // The submit view is looked up once and serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.myevaluate_submit, "field 'myevaluate_submit' and method 'onClick'");
    target.myevaluate_submit = Utils.castView(view, R.id.myevaluate_submit, "field 'myevaluate_submit'", Button.class);
    submitClickView = view;
    // The debouncing listener drops clicks that come right after one it has just handled, so a
    // quick double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no field in the activity, only the click route.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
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
    target.myevaluate_statusimg = null;
    target.myevaluate_ratingview = null;
    target.myevaluate_describe = null;
    target.myevaluate_flowlayout = null;
    target.myevaluate_remarks = null;
    target.myevaluate_submit = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
