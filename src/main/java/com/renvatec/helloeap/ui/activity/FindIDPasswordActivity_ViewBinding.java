/*
 * Binds FindIDPasswordActivity's header, its two tab text views and its pager, and wires the tabs
 * and the back arrow to switchTabFindID, switchTabFindPassword and doBack through debouncing click
 * listeners. Each tab is both a field and a click target, so one required lookup serves both uses,
 * with castView checking the type. unbind clears the fields and listeners and throws if it is
 * called a second time.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class FindIDPasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a repeated unbind is detected.
   */
  private FindIDPasswordActivity target;

  private View view7f0a00ac;

  private View view7f0a026d;

  private View view7f0a026f;

  public FindIDPasswordActivity_ViewBinding(FindIDPasswordActivity target) {
    // Binds against the window's decor view, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FindIDPasswordActivity_ViewBinding(final FindIDPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFindID, "field 'tvFindID' and method 'switchTabFindID'");
    // The view found above is cast to TextView, so a view of the wrong type in the layout fails
    // here.
    target.tvFindID = Utils.castView(view, R.id.tvFindID, "field 'tvFindID'", TextView.class);
    view7f0a026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTabFindID();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindPassword, "field 'tvFindPassword' and method 'switchTabFindPassword'");
    target.tvFindPassword = Utils.castView(view, R.id.tvFindPassword, "field 'tvFindPassword'", TextView.class);
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTabFindPassword();
      }
    });
    target.viewPagerFindIDPassword = Utils.findRequiredViewAsType(source, R.id.viewPagerFindIDPassword, "field 'viewPagerFindIDPassword'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'doBack'");
    view7f0a00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override
  public void unbind() {
    FindIDPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvFindID = null;
    target.tvFindPassword = null;
    target.viewPagerFindIDPassword = null;

    // The listener views are held in their own fields, so their listeners are still detached after
    // the tab fields on the activity have been nulled.
    view7f0a026d.setOnClickListener(null);
    view7f0a026d = null;
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
  }
}
