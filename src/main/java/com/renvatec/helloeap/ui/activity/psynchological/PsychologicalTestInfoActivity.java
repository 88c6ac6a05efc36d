/*
 * Shows the description page for one psychological test, picked by the "type" string extra. The
 * header repeats that string. initViews then fills up to three info blocks, each with a title, a
 * time and a body text taken from string resources, and hides the unused blocks and their
 * dividers. injectLayout names the layout that the @BindView fields point into, and initViews
 * reads those fields, so they must be bound before it runs. The back arrow only finishes the
 * activity.
 */
package com.renvatec.helloeap.ui.activity.psynchological;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;

public class PsychologicalTestInfoActivity extends BaseActivity {

    /**
     * Shows the raw "type" extra unchanged as the page title.
     */
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * Block 1 of three parallel blocks, each a container holding title, body and time texts; only
     * blocks 2 and 3 are ever hidden here.
     */
    @BindView(R.id.ll_test_info_1)
    LinearLayout ll_test_info_1;
    @BindView(R.id.tv_info_title_1)
    TextView tv_info_title_1;
    @BindView(R.id.tv_info_body_1)
    TextView tv_info_body_1;
    @BindView(R.id.tv_info_time_1)
    TextView tv_info_time_1;

    @BindView(R.id.ll_test_info_2)
    LinearLayout ll_test_info_2;
    @BindView(R.id.tv_info_title_2)
    TextView tv_info_title_2;
    @BindView(R.id.tv_info_body_2)
    TextView tv_info_body_2;
    @BindView(R.id.tv_info_time_2)
    TextView tv_info_time_2;

    @BindView(R.id.ll_test_info_3)
    LinearLayout ll_test_info_3;
    @BindView(R.id.tv_info_title_3)
    TextView tv_info_title_3;
    @BindView(R.id.tv_info_body_3)
    TextView tv_info_body_3;
    @BindView(R.id.tv_info_time_3)
    TextView tv_info_time_3;

    /**
     * Divider between blocks 1 and 2; each divider is made visible exactly when the block below it
     * is.
     */
    @BindView(R.id.line_1)
    View line_1;

    @BindView(R.id.line_2)
    View line_2;

    /**
     * Clicks reach this through the binding's debounced listener on the same view.
     */
    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @BindView(R.id.imgBackWhiteLeft)
    ImageView imgBackWhiteLeft;

    @Override
    protected int injectLayout() {
        return R.layout.activity_psychological_test_info;
    }

    /**
     * Nothing to prepare up front, because all content comes from the intent in initViews.
     */
    @Override
    protected void initVariables() {
    }


    @Override
    protected void initViews() throws Exception {
        mContext = this;
        // This is null if the starter omitted the extra; TextUtils.equals then matches no branch,
        // the header gets empty text, and every block keeps the state the layout inflated it with.
        String strTestType = getIntent().getStringExtra("type");
        tvHeader.setText(strTestType);
        // Three-block group: line_2 and ll_test_info_3 are hidden here, but both inner branches
        // show them again, so these two types always end with all blocks and both dividers
        // visible.
        if(TextUtils.equals(strTestType,"성격검사") || TextUtils.equals(strTestType,"진로검사")){
            line_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.GONE);
            ll_test_info_2.setVisibility(View.VISIBLE);
            ll_test_info_3.setVisibility(View.GONE);
            // "성격검사" uses resources _1_1 to _1_3 in order, with time texts psy_info_time_40, _40
            // and _25.
            if(TextUtils.equals(strTestType,"성격검사")){
                line_2.setVisibility(View.VISIBLE);
                ll_test_info_3.setVisibility(View.VISIBLE);
                tv_info_title_1.setText(R.string.psy_info_title_1_1);
                tv_info_time_1.setText(R.string.psy_info_time_40);
                tv_info_body_1.setText(R.string.psy_info_body_1_1);

                tv_info_title_2.setText(R.string.psy_info_title_1_2);
                tv_info_time_2.setText(R.string.psy_info_time_40);
                tv_info_body_2.setText(R.string.psy_info_body_1_2);

                tv_info_title_3.setText(R.string.psy_info_title_1_3);
                tv_info_body_3.setText(R.string.psy_info_body_1_3);
                tv_info_time_3.setText(R.string.psy_info_time_25);
            }else{
                line_2.setVisibility(View.VISIBLE);
                ll_test_info_3.setVisibility(View.VISIBLE);
                tv_info_title_1.setText(R.string.psy_info_title_3_2);
                tv_info_time_1.setText(R.string.psy_info_time_40);
                tv_info_body_1.setText(R.string.psy_info_body_3_2);

                tv_info_title_2.setText(R.string.psy_info_title_3_3);
                tv_info_body_2.setText(R.string.psy_info_body_3_3);
                tv_info_time_2.setText(R.string.psy_info_time_30);

                tv_info_title_3.setText(R.string.psy_info_title_3_1);
                tv_info_time_3.setText(R.string.psy_info_time_40);
                tv_info_body_3.setText(R.string.psy_info_body_3_1);
            }
        }else if(TextUtils.equals(strTestType,"직무스트레스검사") || TextUtils.equals(strTestType,"자기조절 학습검사") || TextUtils.equals(strTestType,"부모양육태도검사")){
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            ll_test_info_2.setVisibility(View.GONE);
            ll_test_info_3.setVisibility(View.GONE);
            if(TextUtils.equals(strTestType,"직무스트레스검사")){
                tv_info_title_1.setText(R.string.psy_info_title_2_1);
                tv_info_time_1.setText(R.string.psy_info_time_30);
                tv_info_body_1.setText(R.string.psy_info_body_2_1);
            }else if(TextUtils.equals(strTestType,"자기조절 학습검사")){
                tv_info_title_1.setText(R.string.psy_info_title_4_1);
                tv_info_time_1.setText(R.string.psy_info_time_45);
                tv_info_body_1.setText(R.string.psy_info_body_4_1);
            }else{
                tv_info_title_1.setText(R.string.psy_info_title_5_1);
                tv_info_time_1.setText(R.string.psy_info_time_20);
                tv_info_body_1.setText(R.string.psy_info_body_5_1_1);
            }
        }

    }

}
