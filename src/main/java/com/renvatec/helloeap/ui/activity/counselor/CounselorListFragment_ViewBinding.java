/*
 * Connects CounselorListFragment's fields to views in its inflated layout and routes clicks on
 * three views to the fragment's showSearchFunction, doSearch and goBack methods. The constructor
 * must run before the fragment uses those fields. unbind nulls the fields and detaches the click
 * listeners, and a second call throws because the target has already been cleared.
 */
package com.renvatec.helloeap.ui.activity.counselor;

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

public class CounselorListFragment_ViewBinding implements Unbinder {
  private CounselorListFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewImgBackWhiteRight;

  private View viewImgSearch;

  private View viewImgBackWhiteLeft;

  public CounselorListFragment_ViewBinding(final CounselorListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the ID is
    // missing from the layout. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteRight, "field 'imgBackWhiteRight' and method 'showSearchFunction'");
    target.imgBackWhiteRight = Utils.castView(view, R.id.imgBackWhiteRight, "field 'imgBackWhiteRight'", ImageView.class);
    viewImgBackWhiteRight = view;
    // DebouncingOnClickListener drops a click that follows too closely after the previous one, so
    // a quick double tap runs showSearchFunction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchFunction();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.lnSearch = Utils.findRequiredViewAsType(source, R.id.lnSearch, "field 'lnSearch'", LinearLayout.class);
    target.lnBg = Utils.findRequiredViewAsType(source, R.id.lnBg, "field 'lnBg'", LinearLayout.class);
    target.edSearchCounselor = Utils.findRequiredViewAsType(source, R.id.edSearchCounselor, "field 'edSearchCounselor'", ClearEditText.class);
    target.recyclerCounselor = Utils.findRequiredViewAsType(source, R.id.recyclerCounselor, "field 'recyclerCounselor'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'doSearch'");
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'goBack'");
    viewImgBackWhiteLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    CounselorListFragment target = this.target;
    // A null target means unbind already ran, so calling it twice fails here instead of
    // dereferencing the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackWhiteRight = null;
    target.tvHeader = null;
    target.lnSearch = null;
    target.lnBg = null;
    target.edSearchCounselor = null;
    target.recyclerCounselor = null;

    viewImgBackWhiteRight.setOnClickListener(null);
    viewImgBackWhiteRight = null;
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewImgBackWhiteLeft.setOnClickListener(null);
    viewImgBackWhiteLeft = null;
  }
}
