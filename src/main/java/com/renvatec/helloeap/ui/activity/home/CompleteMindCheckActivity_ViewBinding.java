/*
 * Connects CompleteMindCheckActivity to its layout: the constructor assigns the four view fields
 * by id and wires the btComplete view to completeMindCheck through a DebouncingOnClickListener.
 * The one-argument constructor uses the window's decor view as the lookup root. unbind nulls each
 * field, detaches the click listener and throws IllegalStateException on a second call.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class CompleteMindCheckActivity_ViewBinding implements Unbinder {
  private CompleteMindCheckActivity target;

  private View btCompleteView;

  public CompleteMindCheckActivity_ViewBinding(CompleteMindCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteMindCheckActivity_ViewBinding(final CompleteMindCheckActivity target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btComplete, "field 'btComplete' and method 'completeMindCheck'");
    target.btComplete = Utils.castView(view, R.id.btComplete, "field 'btComplete'", Button.class);
    // Kept here so unbind can remove the listener after the activity reference has been cleared.
    btCompleteView = view;
    // Debouncing drops a repeat tap that arrives before the first one is handled, so one press
    // starts one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeMindCheck();
      }
    });
    target.imgBackWhiteLeft = Utils.findRequiredViewAsType(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompleteMindCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvUsername = null;
    target.btComplete = null;
    target.imgBackWhiteLeft = null;

    btCompleteView.setOnClickListener(null);
    btCompleteView = null;
  }
}
