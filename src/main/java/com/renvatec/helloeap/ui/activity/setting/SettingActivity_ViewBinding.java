/*
 * Connects SettingActivity's view fields and click handlers to the views of its layout, and later
 * undoes that. The constructor looks up each view by id under a root view and casts it into the
 * matching field of the activity. For clickable rows it also installs a debouncing listener that
 * calls the activity's handler method, and it keeps its own reference to each clicked view.
 * unbind() reverses this: it nulls the activity's fields, removes each listener and drops its
 * references, and it may run only once per binding.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each *View field keeps a view that got a click listener, so unbind() can remove that listener,
   * even for views such as the back image that have no field in the activity.
   */
  private View tvAccountSettingView;

  private View tvNotificationSettingView;

  private View tvVersionSettingView;

  private View tvNoticesView;

  private View tvFAQView;

  private View tvTermOfServiceView;

  private View tvPrivacyView;

  private View tvInquiryView;

  private View tvLogoutView;

  private View tvMindnoteSettingView;

  private View imgBackWhiteLeftView;

  private View tvGuideOfCrisisView;

  private View tvCompanyView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * layout must already be set, or the first required lookup fails.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed sequence. The first id that is missing under source, or whose view is not the
   * expected class, stops the constructor with an exception whose message includes the quoted
   * field or method description; fields assigned before that point stay assigned.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup, so each clickable view is copied into its own field
    // before the local is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.tvHeader, "field 'tvHeader'");
    target.tvHeader = Utils.castView(view, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAccountSetting, "field 'tvAccountSetting' and method 'gotoAccountSetting'");
    target.tvAccountSetting = Utils.castView(view, R.id.tvAccountSetting, "field 'tvAccountSetting'", TextView.class);
    tvAccountSettingView = view;
    // Every listener captures target, so the activity stays reachable from these views until
    // unbind() clears the listeners. The debouncing listener ignores clicks on any debounced view
    // until the main thread runs its queued re-enable, so a fast double tap calls
    // gotoAccountSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAccountSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotificationSetting, "field 'tvNotificationSetting' and method 'gotoNotificationSetting'");
    target.tvNotificationSetting = Utils.castView(view, R.id.tvNotificationSetting, "field 'tvNotificationSetting'", TextView.class);
    tvNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNotificationSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVersionSetting, "field 'tvVersionSetting' and method 'gotoVersionSetting'");
    target.tvVersionSetting = Utils.castView(view, R.id.tvVersionSetting, "field 'tvVersionSetting'", TextView.class);
    tvVersionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVersionSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotices, "field 'tvNotices' and method 'gotoNotices'");
    target.tvNotices = Utils.castView(view, R.id.tvNotices, "field 'tvNotices'", TextView.class);
    tvNoticesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNotices();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFAQ, "field 'tvFAQ' and method 'gotoFAQ'");
    target.tvFAQ = Utils.castView(view, R.id.tvFAQ, "field 'tvFAQ'", TextView.class);
    tvFAQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFAQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTermOfService, "field 'tvTermOfService' and method 'gotoTermOfService'");
    target.tvTermOfService = Utils.castView(view, R.id.tvTermOfService, "field 'tvTermOfService'", TextView.class);
    tvTermOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTermOfService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'gotoPrivacy'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInquiry, "field 'tvInquiry' and method 'gotoInquiry'");
    target.tvInquiry = Utils.castView(view, R.id.tvInquiry, "field 'tvInquiry'", TextView.class);
    tvInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoInquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'gotoLogout'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMindnoteSetting, "field 'tvMindnoteSetting' and method 'gotoMindNoteSetting'");
    target.tvMindnoteSetting = Utils.castView(view, R.id.tvMindnoteSetting, "field 'tvMindnoteSetting'", TextView.class);
    tvMindnoteSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMindNoteSetting();
      }
    });
    // Indicator images and row containers are bound as fields only; they get no listener, so no
    // reference to them is kept here.
    view = Utils.findRequiredView(source, R.id.imgNewNotices, "field 'imgNewNotices'");
    target.imgNewNotices = Utils.castView(view, R.id.imgNewNotices, "field 'imgNewNotices'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgNewVersion, "field 'imgNewVersion'");
    target.imgNewVersion = Utils.castView(view, R.id.imgNewVersion, "field 'imgNewVersion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnLogout, "field 'lnLogout'");
    target.lnLogout = Utils.castView(view, R.id.lnLogout, "field 'lnLogout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnAccountSetting, "field 'lnAccountSetting'");
    target.lnAccountSetting = Utils.castView(view, R.id.lnAccountSetting, "field 'lnAccountSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnSettingClinic, "field 'lnSettingClinic'");
    target.lnSettingClinic = Utils.castView(view, R.id.lnSettingClinic, "field 'lnSettingClinic'", LinearLayout.class);
    // The back image, crisis guide and company rows are bound for clicks only, so the activity has
    // no field for them and the view is reached only through the kept reference.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGuideOfCrisis, "method 'gotoGuideOfCrisis'");
    tvGuideOfCrisisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoGuideOfCrisis();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCompany, "method 'gotoCompany'");
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCompany();
      }
    });
  }

  /**
   * Must run at most once, because a second call finds target null and throws. The activity
   * reference is cleared before any other step.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each injected field so the activity no longer holds views after unbinding; any later
    // use of these fields in the activity gets null.
    target.tvHeader = null;
    target.tvAccountSetting = null;
    target.tvNotificationSetting = null;
    target.tvVersionSetting = null;
    target.tvNotices = null;
    target.tvFAQ = null;
    target.tvTermOfService = null;
    target.tvPrivacy = null;
    target.tvInquiry = null;
    target.tvLogout = null;
    target.tvMindnoteSetting = null;
    target.imgNewNotices = null;
    target.imgNewVersion = null;
    target.lnLogout = null;
    target.lnAccountSetting = null;
    target.lnSettingClinic = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target, and each kept reference is then dropped.
    tvAccountSettingView.setOnClickListener(null);
    tvAccountSettingView = null;
    tvNotificationSettingView.setOnClickListener(null);
    tvNotificationSettingView = null;
    tvVersionSettingView.setOnClickListener(null);
    tvVersionSettingView = null;
    tvNoticesView.setOnClickListener(null);
    tvNoticesView = null;
    tvFAQView.setOnClickListener(null);
    tvFAQView = null;
    tvTermOfServiceView.setOnClickListener(null);
    tvTermOfServiceView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvInquiryView.setOnClickListener(null);
    tvInquiryView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvMindnoteSettingView.setOnClickListener(null);
    tvMindnoteSettingView = null;
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
    tvGuideOfCrisisView.setOnClickListener(null);
    tvGuideOfCrisisView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
  }
}
