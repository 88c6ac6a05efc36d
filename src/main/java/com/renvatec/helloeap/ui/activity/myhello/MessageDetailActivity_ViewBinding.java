/*
 * Connects MessageDetailActivity to its layout. It looks up each bound view under a root view, by
 * default the window's decor view, and assigns it to the activity's fields. It attaches debouncing
 * click listeners that call the activity's edit, back, OK and delete handlers. unbind clears the
 * fields, detaches the listeners and drops the activity reference, after which a second unbind
 * throws.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  /**
   * Each of these view fields keeps a clicked view so that unbind can remove its listener.
   */
  private View view7f090114;

  private View view7f090103;

  private View view7f090051;

  private View view7f090110;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent from the
    // layout or has the wrong type.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitleDate = Utils.findRequiredViewAsType(source, R.id.tvTitleDate, "field 'tvTitleDate'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // imgEdit is both a field and a click target, so it is found once as a plain View, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.imgEdit, "field 'imgEdit' and method 'gotoEdit'");
    target.imgEdit = Utils.castView(view, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    view7f090114 = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run gotoEdit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEdit();
      }
    });
    // imgBack, bt_ok and imgDelete only have handlers, so they get no activity field.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'gotoBack'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'Back'");
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete, "method 'gotoDelete'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDelete();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvTitleName = null;
    target.tvName = null;
    target.tvTitleDate = null;
    target.tvDate = null;
    target.tvMessage = null;
    target.imgEdit = null;

    // Removing the listeners drops their references to the activity held by the views.
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
  }
}
