/*
 * Opens a membership web page by POSTing the stored user's name, birth date and user ID as a
 * URL-encoded form to a fixed portal login address inside a WebView. All of this happens once in
 * initViews.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.webkit.WebView;

import butterknife.BindView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MemberShipActivity extends BaseActivity {

    @BindView(R.id.webViewMemberShip)
    WebView webViewMemberShip;

    @Override
    protected void initViews() {
        String name = SharePrefUtils.getFullName(mContext);
        String birthDate = SharePrefUtils.getBirthDay(mContext);
        // Hyphens are stripped, so "a-b-c" is sent as "abc".
        birthDate = birthDate.replace("-","");
        String key = String.valueOf(SharePrefUtils.getUserId(mContext));

        String urlParameters = "";
        try {
            // Each value is UTF-8 encoded, so a space becomes "+" and non-ASCII letters become %XX
            // escapes; the result is plain ASCII, so getBytes yields the same bytes under any
            // default charset.
            urlParameters = "name=" + URLEncoder.encode(name, "UTF-8") + "&birthDate=" + URLEncoder.encode(birthDate,"UTF-8") + "&key=" + URLEncoder.encode(key,"UTF-8");
            byte[] postData	 = urlParameters.getBytes();
            String url = "https://www.portal.example/login.do";
            webViewMemberShip.postUrl(url,postData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_member_ship;
    }

    @Override
    protected void initVariables() {

    }

}
