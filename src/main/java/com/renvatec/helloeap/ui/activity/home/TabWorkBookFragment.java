/*
 * A fragment for the workbook tab. It supplies its layout and, in initView, sets the main
 * activity's header and title. A click on lnGotoWorkBook opens a browser on a workbook login URL
 * built from the stored user id and email.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.util.SharePrefUtils;

public class TabWorkBookFragment extends BaseFragment{
    @Override
    protected int getLayout() {
        return R.layout.fragment_work_book;
    }

    @Override
    protected void initVariables(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mainActivity.setHideShowRight(3);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("워크북", true);
    }

    @Override
    protected void resumeVariables() {

    }

    @OnClick(R.id.lnGotoWorkBook) void lnGotoWorkBook() {
        String email = SharePrefUtils.getEmail(mContext);
        String id  = SharePrefUtils.getUserId(mContext)+"";
        Uri uriUrl = Uri.parse("https://www.eap-portal.example/workbook/login.do?id="+id+"&email="+Uri.encode(email, "@"));
        // ACTION_VIEW with an https Uri hands the page to whichever app handles web links, outside
        // this app.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }
}
