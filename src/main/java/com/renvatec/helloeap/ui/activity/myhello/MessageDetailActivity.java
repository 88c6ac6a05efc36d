/*
 * Shows the detail of one message, as received or as sent. It reads the message id, a notification
 * id and a direction flag from the intent extras. It labels the screen and loads the detail from
 * either the inbox or the sent endpoint. It fills in the name, date and text, and then reports the
 * message as read. The edit icon opens WriteMessageActivity using the name and counselor id taken
 * from the loaded detail. Delete asks for confirmation and then calls the delete endpoint. The
 * back icon, the OK button, the hardware back key and a successful delete all set RESULT_OK with
 * an empty intent.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.MessageDetailResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitleDate)
    TextView tvTitleDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;

    /**
     * name and counselorID stay null until a detail request succeeds, and gotoEdit sends whatever
     * they hold. notificationID comes from the "id" extra and may be null; deleteMessage replaces
     * null with "0".
     */
    private String name, idMessage, notificationID, counselorID;
    /**
     * 0 selects the inbox view and any other value selects the sent view. Bundle.getInt returns 0
     * when the "where" extra is absent, so a missing flag means inbox.
     */
    int where = 0;

    @Override
    protected int injectLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        // With no extras at all, nothing is labelled or requested, and the fields keep their
        // layout defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idMessage = extras.getString("message_id");
            notificationID = extras.getString("id");
            where = extras.getInt("where");
            // For example, where = 1 gives the sent-message labels, hides the edit icon and calls
            // getSentMessageDetail. where = 0 shows the icon and calls getMessageDetail.
            if (where == 0) {
                tvHeader.setText("받은 쪽지");
                imgEdit.setVisibility(View.VISIBLE);
                tvTitleName.setText("보낸 사람");
                tvTitleDate.setText("받은 일시");
                getMessageDetail(idMessage, true);
            } else {
                tvHeader.setText("보낸 쪽지");
                tvTitleName.setText("받는 사람");
                tvTitleDate.setText("보낸 일시");
                // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
                // shift between the two modes.
                imgEdit.setVisibility(View.INVISIBLE);
                getMessageDetail(idMessage, false);
            }
        }
    }

    /**
     * Picks the inbox or the sent call with the same token and id. The progress dialog opened here
     * is closed in both callbacks.
     */
    private void getMessageDetail(String id, boolean isInbox) {
        showProgressDialog();
        Call<MessageDetailResponse> service = isInbox ? apiInterface.getMessageDetail(SharePrefUtils.getToken(mContext), id) : apiInterface.getSentMessageDetail(SharePrefUtils.getToken(mContext), id);
        service.enqueue(new Callback<MessageDetailResponse>() {
            @Override
            public void onResponse(Call<MessageDetailResponse> call, Response<MessageDetailResponse> response) {
                closeProgressDialog();

                try {
                    // Only status 200 fills the views; any other status shows the server's
                    // message. An exception while reading the response, such as an empty body, is
                    // caught and printed, and the screen keeps its earlier contents.
                    if (response.body().getStatus() == 200) {
                        MessageDetailResponse messageObj = response.body();
                        MessageDetailResponse.MessageDetail messageDetail = messageObj.getData().getMessageDetail();
                        // The counselor id is turned into a String by concatenation, for example
                        // 42 becomes "42". This is the form gotoEdit puts into the "counselor_id"
                        // extra.
                        counselorID = messageDetail.getCounselorId() + "";
                        name = messageDetail.getFullNameCounselor();
                        String content = messageDetail.getContentMessage();
                        Long receiveDate = messageDetail.getRecieveDate();

                        tvName.setText(name);
                        // The pattern gives year.month.day, then the full weekday name, then
                        // 24-hour time.
                        tvDate.setText(TimeUtils.convertTimestampToString(receiveDate, "yyyy.MM.dd. EEEE HH:mm"));
                        tvMessage.setText(content);
                        // Runs after every successful load, whether inbox or sent. It uses the
                        // idMessage field, which here equals the id argument.
                        readMessage();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MessageDetailResponse> call, Throwable t) {
                // A network failure only closes the dialog, so the name, date and text stay
                // unfilled.
                closeProgressDialog();
            }
        });
    }

    @OnClick({R.id.imgBack})
    void gotoBack() {
        // Returns RESULT_OK with an empty intent, the same result the OK button and the back key
        // give.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.bt_ok})
    void Back() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key sets the result. Calling super afterwards keeps the normal back
        // handling, which finishes the activity with that result.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.imgEdit})
    void gotoEdit() {
        // This screen is not finished, so returning from the write screen comes back here. If the
        // detail has not loaded yet, both extras are null.
        Intent intent = new Intent(mContext, WriteMessageActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("counselor_id", counselorID);
        startActivity(intent);
    }

    @OnClick({R.id.imgDelete})
    void gotoDelete() {
        // Deletes the message whose id came from the extras. The id shown in the views is not
        // used.
        showDialogDelete(mContext, idMessage);
    }

    private void showDialogDelete(final Context context, final String id) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);

        // Copies the window's current attributes so that only width and height are overridden
        // below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width minus 30 dp in pixels. For example, if the conversion
        // gives 90 on a 1080-pixel-wide screen, the dialog is 990 pixels wide.
        int dialogWidth = metrics.widthPixels - ((int) StringUtils.convertDpToPixel(30, context));
        lp.width = dialogWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);
        btPositive.setText("확인");
        btNegative.setText("취소");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first keeps the dialog from staying on top of the progress dialog
                // that deleteMessage opens.
                dialog.dismiss();
                deleteMessage(id);
            }
        });

        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvTitle.setText("쪽지 삭제");
        tvMessage.setText(context.getString(R.string.delete_message));

        // Touches outside the dialog do not close it, so the positive or negative button is the
        // way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void deleteMessage(String id) {
        showProgressDialog();
        // The replacement is stored back in the field, so it remains "0" for any later delete.
        if(notificationID == null) {
            notificationID = "0";
        }
        apiInterface.deleteMessage(SharePrefUtils.getToken(mContext), id, notificationID).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    // Retrofit returns a null body for a non-2xx HTTP response, and this case
                    // shows a fixed toast.
                    if (response.body() == null) {
                        showToast("쪽지를 삭제하지 못했습니다.");
                    } else if (response.body().getStatus() == 200) {
                        // Success closes the screen with RESULT_OK, the same result the back paths
                        // send.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                // Failure only removes the progress dialog, leaving the screen open with no
                // message.
                closeProgressDialog();
            }
        });
    }

    /**
     * Marks the message as read without a progress dialog. Both outcomes are only logged, so a
     * failure does not affect the screen.
     */
    private void readMessage() {
        apiInterface.readMessage(SharePrefUtils.getToken(mContext), idMessage).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                Dlog.e("readMessage onResponse" + response);
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                Dlog.e("readMessage onFailure" + t.toString());
            }
        });
    }

}
