/*
 * Shows the installed version name next to a stored version name and styles a button that opens
 * the app's store page. initViews fills the texts and picks the button state. checkVersion runs on
 * a button tap, and the back image finishes the screen.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.util.DeviceUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

public class VersionSettingActivity extends BaseActivity {
  @BindView(R.id.tvHeader)
  TextView tvHeader;
  @BindView(R.id.tvOldVersion)
  TextView tvOldVersion;
  @BindView(R.id.tvNewVersion)
  TextView tvNewVersion;
  @BindView(R.id.btCheckVersion)
  Button btCheckVersion;

  @Override
  protected void initViews() {
    String oldVersionName = DeviceUtils.getVersionInfo(mContext).getVersionName();
    String newVersionName = SharePrefUtils.getNewVersionName(mContext);

    DeviceUtils.getVersionInfo(mContext).getVersionCode();
    SharePrefUtils.getNewVersionCode(mContext);

    tvOldVersion.setText(oldVersionName);
    tvNewVersion.setText(newVersionName);

    // Names are compared as plain strings, so any difference enables the button. Installed 1.2.0
    // with stored 1.3.0 enables it, and so does 1.2 against 1.2.0; only an exact match disables
    // it.
    if(!newVersionName.equals(oldVersionName)){
      btCheckVersion.setText("앱 업데이트하기");
      btCheckVersion.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_20_dark_blue));
      btCheckVersion.setEnabled(true);
      btCheckVersion.setTextColor(Color.parseColor("#ffffff"));
    }else {
      btCheckVersion.setText("최신 버전입니다");
      btCheckVersion.setBackground(mContext.getDrawable(R.drawable.bg_button_corner20_gray));
      btCheckVersion.setEnabled(false);
      btCheckVersion.setTextColor(Color.parseColor("#1c85b1"));
    }

    tvHeader.setText(getResources().getString(R.string.setting_version));
  }

  @Override
  protected int injectLayout() {
    // Layout whose ids the view binding resolves; it must contain every bound id.
    return R.layout.activity_version_setting;
  }

  @Override
  protected void initVariables() {

  }

  @OnClick(R.id.imgBackWhiteLeft)
  void gotoBack() {
    finish();
  }

  @OnClick(R.id.btCheckVersion)
  void checkVersion(){
    // The store listing is found by this app's package name.
    final String appPackageName = getPackageName();

    // Fall back to the web store page when no market app is installed
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      // If no app handles this URL either, the exception from this call is not caught here.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
  }
}
