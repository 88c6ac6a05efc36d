/*
 * Shows one FAQ entry. The title and content come from the "title" and "message" extras that
 * FAQActivity puts, and the content is rendered into a WebView.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.util.StringUtils;

public class FAQDetailActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.webViewContent)
    WebView webViewContent;

    /**
     * Initialize view and event
     */
    @Override
    protected void initViews() {
        tvHeader.setText("FAQ");
        Bundle bundle = getIntent().getExtras();
        // When the screen is started without extras, the title and WebView are left untouched.
        if (bundle != null) {
            // A missing "title" key makes getString return null.
            tvTitle.setText(bundle.getString("title"));
            StringUtils.setContentWebViewByString(webViewContent, mContext, bundle.getString("message"));
        }
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_faq_detail;
    }

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }
}
