/*
 * Shows a My Hello summary tab with coin, voucher and heart counts, and lets the user trade hearts
 * for a voucher. initView sets up the main activity's header, makes the coin and voucher rows
 * non-clickable for members whose stored type is "Y", and fetches the summary. getMyHello fills
 * the views and stores heartNumberConvert and voucherID, which the exchange dialog and
 * doExchangeVoucher read later. Confirming the dialog posts the exchange and refetches on status
 * 200, so the counts and button state are redrawn from the server.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.MyHelloResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabMyHelloFragment2 extends BaseFragment {

    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvVoucher)
    TextView tvVoucher;
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    @BindView(R.id.tvHeart)
    TextView tvHeart;
    @BindView(R.id.tvDateReservation)
    TextView tvDateReservation;
    @BindView(R.id.imgNewMessage)
    ImageView imgNewMessage;
    @BindView(R.id.lnBusinessMember)
    LinearLayout lnBusinessMember;
    @BindView(R.id.btExchangeVoucher)
    TextView btExchangeVoucher;
    @BindView(R.id.lnCoinSummary)
    LinearLayout lnCoinSummary;
    @BindView(R.id.lnVoucherSummary)
    LinearLayout lnVoucherSummary;
    /**
     * Any RESULT_OK result for this code switches to the counseling tab; the returned intent is
     * not read.
     */
    private int REQUEST_TO_SWITCH_TAG = 100;
    /**
     * Any RESULT_OK result for this code refetches the summary, so the unread marker is redrawn.
     */
    private int REQUEST_TO_UPDATE_MESSAGE = 200;
    /**
     * Number of hearts converted into one voucher, taken from each summary response and shown in
     * the exchange dialog. It is 0 until the first response arrives.
     */
    private int heartNumberConvert = 0;
    /**
     * Voucher id from the most recent summary response, sent as a string by doExchangeVoucher. It
     * is 0 before any response.
     */
    private int voucherID;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_my_hello;
    }

    @Override
    protected void initVariables(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView");
        mainActivity.setHideShowRight(3);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("마이헬로", true);
        String type = SharePrefUtils.getType(mContext);
        // For type "Y" both rows are made non-clickable, consistent with getMyHello showing 0
        // coins and 0 vouchers for those members.
        if ("Y".equals(type)) {
            lnCoinSummary.setClickable(false);
            lnVoucherSummary.setClickable(false);
        } else {
            lnCoinSummary.setClickable(true);
            lnVoucherSummary.setClickable(true);
        }
        getMyHello();
    }   // initView();

    @Override
    public void onResume() {
        super.onResume();
        Dlog.e("onResume()");
    }

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_TO_SWITCH_TAG) {
				// Posted to run 1000 ms later. It then pops the counseling tab's stack down to one
				// fragment; for example, a stack of 2 pops once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mainActivity.setCurrentTab(1);
						while (mainActivity.mStacks.get("상담하기").size() >= 2) {
							mainActivity.popFragments();
						}
					}
				}, 1000);
			} else if (requestCode == REQUEST_TO_UPDATE_MESSAGE) {
				getMyHello();
			}
		}
	}

	@OnClick(R.id.lnCoinSummary)
	void gotoCoinSummary() {

	}

    @OnClick(R.id.lnVoucherSummary)
    void gotoVoucherSummary() {
    }

    @OnClick(R.id.lnMyReservation)
    void gotoMyReservation() {
        Intent intent = new Intent(mContext, MyReservationActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    @OnClick(R.id.lnMessage)
    void gotoMessage() {
        Intent intent = new Intent(mContext, MessageActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_TO_UPDATE_MESSAGE);
    }

    @OnClick(R.id.lnDetailReservation)
    void gotoDetailReservation() {
        // Started without a request code, so closing the counseling detail screen does not refetch
        // the summary.
        Intent intent = new Intent(mContext, MyCounselingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lnBusinessMember)
    void gotoBusinessMember() {
        // This row is shown only when the last summary's show-menu flag was 1.
        Intent intent = new Intent(mContext, BusinessMemberAnnouncementActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btExchangeVoucher)
    void exchangeVoucher() {
        // The button is enabled only when the last summary had disableButton 0. The dialog asks
        // for confirmation before any request is sent.
        showDialogExchangeVoucher(mContext);
    }

    /**
     * Builds a dialog with no title on a transparent background. Its width is the screen width
     * minus 30 dp converted by StringUtils; for example, a 1080 px screen gives 990 px if 30 dp
     * converts to 90 px. The context is cast to Activity to read the display metrics, so the
     * caller must pass an Activity context.
     */
    private void showDialogExchangeVoucher(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_payment_3);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        btPositive.setText("이용권 교환");
        btNegative.setText("취소");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, and the progress dialog from
                // doExchangeVoucher shows while the call runs.
                dialog.dismiss();
                doExchangeVoucher();
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvTitle.setText("이용권 교환");
        // The heart count comes from the last summary response. For example, with 10 the message
        // asks whether to exchange 10 hearts for a voucher.
        tvMessage.setText("하트 이용권은 교환일로부터 6개월의 유효기간이 존재합니다.\n하트 " + heartNumberConvert + "개를 하트 이용권으로 교환하시겠습니까?");

        // A touch outside the dialog does not dismiss it, so the buttons are the expected way to
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*
     * ==================================================================================================
     * =====================server==============================================================
     * ==================================================================================================
     */

    private void getMyHello() {
        // Shows the progress dialog and fetches the summary asynchronously using the stored token.
        // Both callbacks close the dialog.
        showProgressDialog();
        apiInterface.myHello(SharePrefUtils.getToken(mContext)).enqueue(new Callback<MyHelloResponse>() {
            @Override
            public void onResponse(Call<MyHelloResponse> call, Response<MyHelloResponse> response) {
                closeProgressDialog();
                try {
                    // Any status other than 200 shows the body's message as a toast. An exception
                    // below is printed, and views set before that step keep their new values.
                    if (response.body().getStatus() == 200) {
                        MyHelloResponse.Data data = response.body().getData();
                        DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                        //보유 코인 수
						if("Y".equals(SharePrefUtils.getType(mContext))) {
							// Members whose stored type is "Y" see 0 coins and 0 vouchers,
							// whatever the response holds.
							tvCoin.setText("0 원");
							tvVoucher.setText("0 매");
						}
						else {
							// The unit text is appended directly after the formatted number. For
							// example, a coin value of 15000 shows as 15,000 followed by the unit.
							tvCoin.setText(myFormatter.format(data.getMyHello().getCoin()) + "원");
							tvVoucher.setText(myFormatter.format(data.getMyHello().getVoucherNumber()) + "매");
						}
                        //사용자 이름
                        tvUsername.setText(data.getMyHello().getFullname());
                        //상담신청 가능한 하트 수
                        heartNumberConvert = data.getHeartNumberConvert();
                        //보유 하트 수
                        tvHeart.setText(myFormatter.format(data.getHeartUser()) + "개" + " /" + myFormatter.format(heartNumberConvert) + "개");
                        // The heart line above reads owned over needed; for example, 3 owned and
                        // 10 needed gives 3개 /10개. The id stored here is the one the next exchange
                        // sends.
                        voucherID = data.getVoucherId();
                        // A disableButton value of 0 enables the exchange button with the dark
                        // blue style. Any other value disables it and greys its text and
                        // background.
                        if (data.getDisableButton() == 0) {
                            btExchangeVoucher.setEnabled(true);
                            btExchangeVoucher.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
                            btExchangeVoucher.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        } else {
                            btExchangeVoucher.setEnabled(false);
                            btExchangeVoucher.setBackgroundResource(R.drawable.bg_button_exchange);
                            btExchangeVoucher.setTextColor(Color.parseColor("#dbdbdb"));
                        }
                        // An unread flag of 0 shows the new-message marker. Any other value hides
                        // it while keeping its layout space.
                        if (data.getMyHello().getIsReadMessage() == 0) {
                            imgNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            imgNewMessage.setVisibility(View.INVISIBLE);
                        }
                        // With status 1, the earliest counseling timestamp is shown as date,
                        // weekday and 24-hour time; otherwise the fixed no-reservation text is
                        // shown.
                        if (data.getMyHello().getStatusCounselingTime() == 1) {
                            tvDateReservation.setText(TimeUtils.convertTimestampToString(data.getMyHello()
                                    .getEarliestCounselingTime(), "yyyy.MM.dd. EEEE HH:mm"));
                        } else {
                            tvDateReservation.setText("예약된 상담이 없습니다");
                        }
                        // A show-menu flag of 1 shows the business member row. Any other value
                        // removes it from the layout with GONE.
                        if (data.getMyHello().getIsShowMenu() == 1)
                            lnBusinessMember.setVisibility(View.VISIBLE);
                        else
                            lnBusinessMember.setVisibility(View.GONE);
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }   // onResponse();

            @Override
            public void onFailure(Call<MyHelloResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void doExchangeVoucher() {
        showProgressDialog();
        // Sends the stored voucherID as a string with the token. On status 200 it refetches the
        // summary, so the heart and voucher counts and the button state come from the server
        // again; other statuses and failures only close the progress dialog.
        apiInterface.exchangeVoucher(SharePrefUtils.getToken(mContext), voucherID + "").enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200)
                        getMyHello();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void resumeVariables() {

    }

}
