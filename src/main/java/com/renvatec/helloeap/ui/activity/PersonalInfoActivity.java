/*
 * Shows either the personal-information text or the marketing-information text in the same layout,
 * picked by the where_screen extra, and closes when the back icon is tapped.
 */
package com.renvatec.helloeap.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.textView2)
    TextView textView2;

    private int whereScreen = 0;

    @Override
    protected int injectLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initVariables() {
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, which selects the personal-info text; a
     * value other than 0 or 1 leaves both views showing their layout text.
     */
    @Override
    protected void initViews() {

        //@where_screen : 0 : personal info, 1 : marketing info
        whereScreen = getIntent().getExtras().getInt("where_screen");

        if (whereScreen == 0) {
            tvHeader.setText(getString(R.string.title_personal_info));
            textView2.setText(getString(R.string.personal_info));
        }

        if (whereScreen == 1) {
            tvHeader.setText(getString(R.string.title_markting_info));
            textView2.setText(getString(R.string.markting_info));
        }
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void goBack() {
        finish();
    }
}
