/*
 * Shows one voucher's details. It starts from the row texts and ids that the list adapter packed
 * into the intent extras, then fetches the full record from the server to fill the content text
 * and refresh the title. A successful fetch also stores the voucher-detail id, counselor id, type,
 * a click flag and a group flag in the ShareData singleton, and keeps interpretTestResult for the
 * use button. Tapping use either shows a one-button notice dialog or opens MainActivity and
 * finishes this screen. The screen title is chosen twice: first from the intent's type, then from
 * the server's type.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.common.ShareData;
import com.renvatec.helloeap.model.VoucherDetail;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 이용권 상세. 이용권 종류(7 여부)에 따라 화면 제목이 달라짐.
 **/

public class HelloVoucherDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_voucher_type)
    TextView tv_voucher_type;
    @BindView(R.id.tv_voucher_title)
    TextView tv_voucher_title;
    @BindView(R.id.tv_used_ticket)
    TextView tv_used_ticket;
    @BindView(R.id.tv_todate)
    TextView tv_todate;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_use)
    LinearLayout ll_use;

    /**
     * Filled from string resources by the binding class. Which one is shown as the title depends
     * on whether the voucher type is 7.
     */
    @BindString(R.string.voucher_detail_title)
    String voucher_detail_title;
    @BindString(R.string.voucher_detail_user_title)
    String voucher_detail_user_title;

    /**
     * Ids and type default to 0 when the intent lacks the key, and all three go unchanged into the
     * detail request.
     */
    int mId = 0;
    int mVoucherUserId = 0;
    int mVoucherType = 0;
    /**
     * Stays 0 until a successful detail response sets it, so a use tap on a type 6 or 8 voucher
     * before loading ends shows the notice dialog.
     */
    int interpretTestResult = 0;//pdf

    @Override
    protected int injectLayout() {
        return R.layout.activity_hello_voucher_detail;
    }

    @Override
    protected void initVariables() {}

    @Override
    protected void initViews() throws Exception {

        // The keys read here match those written by HelloVoucherPossibilityAdapter's row-click
        // bundle. A launch with no extras leaves extras null, and the first getString then throws.
        Bundle extras = getIntent().getExtras();
        String type  = extras.getString("type");
        String title  = extras.getString("title");
        String used_ticket = extras.getString("used_ticket");
        String todate = extras.getString("todate");
        Dlog.e("type : " + type);
        mId = extras.getInt("id", 0);
        mVoucherUserId = extras.getInt("voucher_user_id", 0);
        mVoucherType = extras.getInt("voucher_type", 0);
        tv_voucher_type.setText(type);
        tv_voucher_title.setText(title);
        tv_used_ticket.setText(used_ticket);
        tv_todate.setText(todate);

        // Example: voucher_type 7 gives voucher_detail_title; any other value, including the 0
        // default, gives voucher_detail_user_title. The response may later replace it.
        if(mVoucherType == 7) {
            tv_title.setText(voucher_detail_title);
        }else {
            tv_title.setText(voucher_detail_user_title);
        }

        loadVoucher();
    }

    /**
     * Starts an asynchronous Retrofit call. Both callbacks close the progress dialog opened here,
     * so it closes whether the request succeeds or fails.
     */
    public void loadVoucher() {
        showProgressDialog();
        Call<VoucherDetail> requestCall = apiInterface.getVoucherCanUseDetail(SharePrefUtils.getToken(mContext), mId, mVoucherUserId, mVoucherType);
        requestCall.enqueue(new Callback<VoucherDetail>() {
            @Override
            public void onResponse(Call<VoucherDetail> call, Response<VoucherDetail> response) {
                closeProgressDialog();
                try {
                    // Any exception in this block is caught and only printed, for example a null
                    // body on an HTTP error response. The screen then keeps its intent texts and
                    // no toast appears.
                    if (response.body().getStatus() == 200) {
                        String content = response.body().getData().getContent();
                        int voucherType = response.body().getData().getVoucherType();

                        tv_content.setText(content);
                        // Uses the server's type, so the title set from the intent's extra is
                        // overwritten. Example: extra 7 with a response type of 3 ends on
                        // voucher_detail_user_title.
                        if(voucherType == 7) {
                            tv_title.setText(voucher_detail_title);
                        }else {
                            tv_title.setText(voucher_detail_user_title);
                        }
                        ShareData.getInstance().setVudId(response.body().getData().getVudId());
                        ShareData.getInstance().setCounselorId(response.body().getData().getCounselorId());
                        // Stores the type from the intent extra, not the voucherType read from the
                        // response above.
                        ShareData.getInstance().setType(mVoucherType);
                        ShareData.getInstance().setVoucher_click(true);
                        interpretTestResult = response.body().getData().getInterpretTestResult();
                        // Reduced to a boolean: any nonzero group id stores true, and 0 stores
                        // false.
                        if(response.body().getData().getCounselingGroupId() != 0)
                            ShareData.getInstance().setCounseling_group_id(true);
                        else
                            ShareData.getInstance().setCounseling_group_id(false);
                    } else {
                        // A body status other than 200 shows the server's message and updates
                        // nothing else.
                        showToast(response.body().getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VoucherDetail> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    @OnClick(R.id.ll_use)
    void onUseClick() {
        // Example: type 6 with interpretTestResult 0 opens the notice dialog and stays here. Type
        // 6 with a nonzero result, or type 7 with any result, goes to MainActivity and closes this
        // screen.
        if(interpretTestResult == 0 && (mVoucherType == 6 || mVoucherType == 8)){
            String title = getResources().getString(R.string.interpretation_counsel_popup_title_no_pdf);
            String message = getResources().getString(R.string.interpretation_counsel_popup_body_no_pdf);
            String message2 = getResources().getString(R.string.interpretation_counsel_popup_body2_no_pdf);
            showDialogConfirm_2(mContext, title, message, message2);
        }else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @OnClick(R.id.img_back)
    void onBack() {
        finish();
    }

    /**
     * 1개 Button만 있는 Dialog
     */
    private void showDialogConfirm_2(Context context,
                                     String title,
                                     String message,
                                     String message2) {
        Dlog.e("showDialogConfirm_2()");
        // Builds a one-button dialog from dialog_confirm_line_icon. Both the button and the back
        // key only dismiss it, so the user stays on this screen.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line_icon);

        // calculate layout params
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes first, so only width and height change and the
        // other settings stay.
        lpWindow.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Width is the screen width minus 30dp in total, and the height wraps the content.
        // Example: if 30dp converts to 90px, a 1080px screen gives a 990px dialog.
        int marginHorizontal = (int) StringUtils.convertDpToPixel(30f, mContext);
        lpWindow.width = screenWidth - marginHorizontal;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpWindow);

        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final TextView tvMessageBody = dialog.findViewById(R.id.tvMessageBody);
        final TextView tvMessageBody2 = dialog.findViewById(R.id.tvMessageBody2);
        final Button btPositive = dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Returns true for every key, so all key events are consumed. Back dismisses the dialog
        // and other keys do nothing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });


        tvTitle.setText(title);
        tvMessageBody.setText(message);
        tvMessageBody2.setText(message2);

        // Because outside touches are also ignored, the button and the back key are the only ways
        // to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
