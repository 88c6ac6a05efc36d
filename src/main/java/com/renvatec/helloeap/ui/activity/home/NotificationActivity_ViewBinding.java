/*
 * Connects a NotificationActivity to its layout with Butterknife. The constructor assigns the
 * header, list, empty view and two delete labels to the activity's fields. It then attaches
 * debouncing click listeners that call allDel, showDel and gotoBack. The back image is looked up
 * only to attach its listener and is never stored in the activity. unbind clears the fields and
 * all three listeners, and it throws if called a second time.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View tvAllDelView;

  private View tvShowDelView;

  /**
   * The only reference to the back image, kept so unbind can remove its listener.
   */
  private View imgBackView;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from the layout, and the stored fields also throw on a
   * wrong view type. The layout must therefore contain all six ids.
   */
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.recyclerNotification = Utils.findRequiredViewAsType(source, R.id.recyclerNotification, "field 'recyclerNotification'", RecyclerView.class);
    target.lnNotFound = Utils.findRequiredViewAsType(source, R.id.lnNotFound, "field 'lnNotFound'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_del, "field 'tv_all_del' and method 'allDel'");
    target.tv_all_del = Utils.castView(view, R.id.tv_all_del, "field 'tv_all_del'", TextView.class);
    tvAllDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_del, "field 'tv_show_del' and method 'showDel'");
    target.tv_show_del = Utils.castView(view, R.id.tv_show_del, "field 'tv_show_del'", TextView.class);
    tvShowDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.recyclerNotification = null;
    target.lnNotFound = null;
    target.tv_all_del = null;
    target.tv_show_del = null;

    // Listeners are detached through the saved views because the activity's fields are already
    // null and the back image was never stored.
    tvAllDelView.setOnClickListener(null);
    tvAllDelView = null;
    tvShowDelView.setOnClickListener(null);
    tvShowDelView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
