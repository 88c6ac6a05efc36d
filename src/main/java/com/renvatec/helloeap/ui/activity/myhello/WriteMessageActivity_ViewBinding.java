/*
 * Binds WriteMessageActivity's text box and two labels by id, and wires the back and send views to
 * gotoBack and sendMessage through debounced click listeners. unbind reverses both and may run
 * only once.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class WriteMessageActivity_ViewBinding implements Unbinder {
  private WriteMessageActivity target;

  /**
   * Kept, like btSendView, only so unbind can remove the listener; neither view has an activity
   * field.
   */
  private View imgBackView;

  private View btSendView;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole activity
   * window.
   */
  public WriteMessageActivity_ViewBinding(WriteMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteMessageActivity_ViewBinding(final WriteMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated class.
    target.edMessage = Utils.findRequiredViewAsType(source, R.id.edMessage, "field 'edMessage'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumberWord = Utils.findRequiredViewAsType(source, R.id.tvNumberWord, "field 'tvNumberWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'gotoBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'sendMessage'");
    btSendView = view;
    // Rapid repeat taps on send are dropped by the debouncing listener, so a burst of taps starts
    // one sendMessage call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    WriteMessageActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edMessage = null;
    target.tvName = null;
    target.tvNumberWord = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btSendView.setOnClickListener(null);
    btSendView = null;
  }
}
