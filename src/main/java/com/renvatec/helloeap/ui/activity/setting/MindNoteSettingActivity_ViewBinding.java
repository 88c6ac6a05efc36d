/*
 * Binds MindNoteSettingActivity's header text and checkbox fields to views found by id under the
 * given root, and routes clicks on the back image to gotoBack. unbind clears those fields,
 * detaches the click listener, and throws if the binding was already released.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MindNoteSettingActivity_ViewBinding implements Unbinder {
  private MindNoteSettingActivity target;

  private View imgBackWhiteLeftView;

  public MindNoteSettingActivity_ViewBinding(MindNoteSettingActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MindNoteSettingActivity_ViewBinding(final MindNoteSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.cb_mindnote = Utils.findRequiredViewAsType(source, R.id.cb_mindnote, "field 'cb_mindnote'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    // The debouncing listener ignores repeat clicks until its re-enable post runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    MindNoteSettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.cb_mindnote = null;

    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
