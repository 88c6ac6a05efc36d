/*
 * Shows crisis counselling phone numbers and opens the dialer for whichever one is tapped. Each of
 * the four click handlers copies its TextView's trimmed text into numberCall and passes it to
 * makeCall, which strips hyphens and fires an ACTION_DIAL intent. numberCall also lets the
 * permission callback redial the last tapped number.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;

public class GuideOfCrisisSettingActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.tvCall1)
    TextView tvCall1;

    @BindView(R.id.tvCall2)
    TextView tvCall2;

    @BindView(R.id.tvCall3)
    TextView tvCall3;

    @BindView(R.id.tvCall4)
    TextView tvCall4;

    /**
     * Holds the last tapped number and is null until a number is tapped.
     */
    String numberCall;

    @Override
    protected void initViews() {
        tvHeader.setText("위기상담 안내");

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_guide_of_crisis;

    }

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @OnClick(R.id.tvCall1)
    void makeACall1() {
        numberCall = tvCall1.getText().toString().trim();
        makeCall(numberCall);
    }

    @OnClick(R.id.tvCall2)
    void makeACall2() {
        numberCall = tvCall2.getText().toString().trim();
        makeCall(numberCall);
    }

    @OnClick(R.id.tvCall3)
    void makeACall3() {
        numberCall = tvCall3.getText().toString().trim();
        makeCall(numberCall);
    }

    @OnClick(R.id.tvCall4)
    void makeACall4() {
        numberCall = tvCall4.getText().toString().trim();
        makeCall(numberCall);
    }

    private void makeCall(String number) {
        // Hyphens are removed so the tel: URI holds none; for example "02-123-4567" becomes
        // "tel:021234567".
        if(number.contains("-")) {
            number = number.replace("-","");
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // For request code 1001, the redial happens only if at least two results came back and
            // the first two are granted; any other outcome just logs.
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted
                    makeCall(numberCall);
                } else {
                    Log.d("", "Permission always deny");
                }
                break;
            }
        }
    }

}
