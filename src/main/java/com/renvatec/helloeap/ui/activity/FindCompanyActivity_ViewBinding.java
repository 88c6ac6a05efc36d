/*
 * Binds FindCompanyActivity's seven view fields from a source view. It wires the back arrow,
 * complete button and search icon to doBack, btComplete and doSearch through debouncing click
 * listeners. Every lookup is required, so a layout missing one of these ids fails at bind time and
 * not later. unbind clears the fields and listeners and may be called only once.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.ClearEditText;

public class FindCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FindCompanyActivity target;

  /**
   * The click-only views are kept here, because the activity has no fields for them and unbind
   * must still detach their listeners.
   */
  private View view7f0a00ac;

  private View view7f0a00af;

  private View view7f0a010b;

  public FindCompanyActivity_ViewBinding(FindCompanyActivity target) {
    // Uses the window's decor view, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FindCompanyActivity_ViewBinding(final FindCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.imgBackWhiteRight = Utils.findRequiredViewAsType(source, R.id.imgBackWhiteRight, "field 'imgBackWhiteRight'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.lnSearch = Utils.findRequiredViewAsType(source, R.id.lnSearch, "field 'lnSearch'", LinearLayout.class);
    target.lnBg = Utils.findRequiredViewAsType(source, R.id.lnBg, "field 'lnBg'", LinearLayout.class);
    target.edSearchCounselor = Utils.findRequiredViewAsType(source, R.id.edSearchCounselor, "field 'edSearchCounselor'", ClearEditText.class);
    target.recyclerCompany = Utils.findRequiredViewAsType(source, R.id.recyclerCompany, "field 'recyclerCompany'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'doBack'");
    view7f0a00ac = view;
    // The debouncing listener passes each accepted click on to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btComplete, "method 'btComplete'");
    view7f0a00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'doSearch'");
    view7f0a010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  public void unbind() {
    FindCompanyActivity target = this.target;
    // A second unbind throws instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackWhiteRight = null;
    target.tvHeader = null;
    target.lnSearch = null;
    target.lnBg = null;
    target.edSearchCounselor = null;
    target.recyclerCompany = null;
    target.tv_empty = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
    view7f0a010b.setOnClickListener(null);
    view7f0a010b = null;
  }
}
