package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;

/**
 * The member's vouchers in two tabs: the usable ones (HelloVoucherUseFragment) and the used ones
 * (HelloVoucherCompleteFragment). The shown tab's fragment reports its count through
 * setVocherText. Choosing a voucher to use finishes this screen with RESULT_OK and the choice in
 * ShareData.
 */
public class HelloVoucherActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVoucherCount;
    private TextView tvTabUse;
    private TextView tvTabComplete;

    @Override
    protected int injectLayout() {
        return R.layout.activity_hello_voucher;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvHeader)).setText("이용권");
        findViewById(R.id.imgBackWhiteLeft).setOnClickListener(this);
        tvVoucherCount = findViewById(R.id.tvVoucherCount);
        tvTabUse = findViewById(R.id.tvTabUse);
        tvTabComplete = findViewById(R.id.tvTabComplete);
        tvTabUse.setOnClickListener(this);
        tvTabComplete.setOnClickListener(this);
        showTab(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBackWhiteLeft) {
            finish();
        } else if (id == R.id.tvTabUse) {
            showTab(true);
        } else if (id == R.id.tvTabComplete) {
            showTab(false);
        }
    }

    private void showTab(boolean usable) {
        tvTabUse.setSelected(usable);
        tvTabComplete.setSelected(!usable);
        tvVoucherCount.setText("");
        Fragment fragment = usable ? new HelloVoucherUseFragment() : new HelloVoucherCompleteFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.flVoucher, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the number of vouchers in the open tab, such as "3 매".
     */
    public void setVocherText(String text) {
        tvVoucherCount.setText(text);
    }
}
