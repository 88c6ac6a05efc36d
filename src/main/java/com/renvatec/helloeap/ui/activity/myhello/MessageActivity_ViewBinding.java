/*
 * Connects MessageActivity's annotated fields to views found by id under a root view, wires three
 * click handlers, and undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each lookup is required, so a missing id or a wrong view type
 * fails when the binding is built. Clicks pass through DebouncingOnClickListener to gotoInbox,
 * gotoSent and onBack, and the clicked views are kept so that unbind can remove their listeners.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private MessageActivity target;

  /**
   * Kept only so that unbind can clear the listener set on this view.
   */
  private View viewTitleInbox;

  private View viewTitleSent;

  private View viewBackLeft;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.ivCommentButton = Utils.findRequiredViewAsType(source, R.id.imgBackWhiteRight, "field 'ivCommentButton'", ImageView.class);
    View view;
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tvTitleInbox, "field 'tvTitleInbox' and method 'gotoInbox'");
    target.tvTitleInbox = Utils.castView(view, R.id.tvTitleInbox, "field 'tvTitleInbox'", TextView.class);
    viewTitleInbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoInbox();
      }
    });
    target.lineInbox = Utils.findRequiredViewAsType(source, R.id.lineInbox, "field 'lineInbox'", TextView.class);
    target.lnNoDataSent = Utils.findRequiredViewAsType(source, R.id.lnNoDataSent, "field 'lnNoDataSent'", LinearLayout.class);
    target.lnInbox = Utils.findRequiredViewAsType(source, R.id.lnInbox, "field 'lnInbox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleSent, "field 'tvTitleSent' and method 'gotoSent'");
    target.tvTitleSent = Utils.castView(view, R.id.tvTitleSent, "field 'tvTitleSent'", TextView.class);
    viewTitleSent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSent();
      }
    });
    target.lineSent = Utils.findRequiredViewAsType(source, R.id.lineSent, "field 'lineSent'", TextView.class);
    target.lnNoDataInbox = Utils.findRequiredViewAsType(source, R.id.lnNoDataInbox, "field 'lnNoDataInbox'", LinearLayout.class);
    target.lnSent = Utils.findRequiredViewAsType(source, R.id.lnSent, "field 'lnSent'", RelativeLayout.class);
    // The back image is not stored in a field, and only its listener is bound.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'onBack'");
    viewBackLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.ivCommentButton = null;
    target.tvTitleInbox = null;
    target.lineInbox = null;
    target.lnNoDataSent = null;
    target.lnInbox = null;
    target.tvTitleSent = null;
    target.lineSent = null;
    target.lnNoDataInbox = null;
    target.lnSent = null;

    viewTitleInbox.setOnClickListener(null);
    viewTitleInbox = null;
    viewTitleSent.setOnClickListener(null);
    viewTitleSent = null;
    viewBackLeft.setOnClickListener(null);
    viewBackLeft = null;
  }
}
