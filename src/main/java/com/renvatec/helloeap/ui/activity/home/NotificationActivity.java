/*
 * Shows the signed-in user's notifications as a paged list, fetched from the server and appended
 * page by page as the user scrolls. loadNotification fills the shared notificationContents list
 * that the adapter displays. mCurrentPage and mTotaltPage are updated from each response and
 * decide whether scrolling requests another page. Tapping an item marks it read on the server,
 * lowers the stored unread count and launcher badge, and opens a screen chosen by the item's push
 * type, using ids parsed from its JSON information string. The two delete actions, delete all and
 * delete read, reset the paging state and reload from page one when the server reports success.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.NotificationAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.NotificationContent;
import com.renvatec.helloeap.model.NotificationResponse;
import com.renvatec.helloeap.model.ReadNotificationResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.ui.activity.myhello.HelloVoucherActivity;
import com.renvatec.helloeap.ui.activity.myhello.MbtiActivity;
import com.renvatec.helloeap.ui.activity.myhello.MessageDetailActivity;
import com.renvatec.helloeap.ui.activity.myhello.ReservationDetailActivity;
import com.renvatec.helloeap.ui.activity.setting.InquiryActivity;
import com.renvatec.helloeap.ui.activity.setting.NoticeDetailActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;
import com.renvatec.helloeap.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity implements NotificationAdapter.PushActionListener {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.recyclerNotification)
    RecyclerView recyclerNotification;

    @BindView(R.id.lnNotFound)
    LinearLayout lnNotFound;

    @BindView(R.id.tv_all_del)
    TextView tv_all_del;

    @BindView(R.id.tv_show_del)
    TextView tv_show_del;

    private NotificationAdapter notificationAdapter;
    private List<NotificationContent> notificationContents;
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Page numbers start at 1. mCurrentPage is the last page requested, and mTotaltPage is the
     * total reported by the server, refreshed on every successful load.
     */
    int mCurrentPage = 1;
    int mTotaltPage = 1;
    private boolean isLoadMore = true;

    /**
     * Any child screen that returns RESULT_OK also closes this screen, whichever request code
     * started it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("requestCode : " + requestCode +  " resultCode : " + resultCode);
        if(resultCode == Activity.RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initViews() {
        tvHeader.setText("알림");
        // The list is created before the adapter is built with it. Later loads add to and clear
        // this same list, then notify the adapter.
        notificationContents = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(mContext, notificationContents, this);
        recyclerNotification.setAdapter(notificationAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerNotification.setLayoutManager(linearLayoutManager);

        mCurrentPage = 1;
        mTotaltPage = 1;
        notificationContents.clear();
        // A logged-out user sees the empty view at once and no request is sent. For a logged-in
        // user the empty view stays hidden until the first response shows whether any
        // notifications exist.
        if (SharePrefUtils.isLogin(mContext)) {
            loadNotification(mCurrentPage);
            lnNotFound.setVisibility(View.GONE);
        } else {
            lnNotFound.setVisibility(View.VISIBLE);
        }

        // The listener's own page argument is only logged, and paging follows mCurrentPage. With
        // mTotaltPage 3, scrolling loads page 2 and then page 3, and any later trigger at page 3
        // only logs.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Dlog.e("onLoadMore : " + page);
                if (mCurrentPage < mTotaltPage) {
                    isLoadMore = false;
                    mCurrentPage++;
                    lnNotFound.setVisibility(View.GONE);
                    loadNotification(mCurrentPage);
                } else {
                    Dlog.e("onLoadMore : 끝 else");
                }
            }
        };
        recyclerNotification.addOnScrollListener(scrollListener);
    }

    /**
     * Requests one page and appends its items, so callers starting over from page 1 must clear
     * notificationContents first. The progress dialog is shown here and closed in both callbacks.
     */
    private void loadNotification(final int page){
        showProgressDialog();
        apiInterface.getNotification(SharePrefUtils.getToken(mContext), page).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                try {
                    // A null body or data throws here and is caught below, leaving the list
                    // unchanged. The progress dialog is still closed after the catch.
                    int intValue = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (intValue == 200) {
                        // The total page count comes from each response, so a change on the server
                        // between pages is picked up before the next scroll.
                        mTotaltPage = response.body().getData().getTotalPage();
                        Dlog.e("mTotaltPage : " + mTotaltPage);
                        Dlog.e("getCurrentPage : " + response.body().getData().getCurrentPage());
                        Dlog.e("getTotalElement : " + response.body().getData().getTotalElement());
                        notificationContents.addAll(response.body().getData().getNotifications());
                        notificationAdapter.notifyDataSetChanged();
                        // Checks the accumulated list, not just this page, so an empty later page
                        // does not bring back the not-found view.
                        if (notificationContents.size() == 0) {
                            lnNotFound.setVisibility(View.VISIBLE);
                        } else {
                            lnNotFound.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                closeProgressDialog();
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                closeProgressDialog();
                // Rolls mCurrentPage back after a failed page so the next scroll retries it. For
                // example, a failure on page 3 sets it to 2, and the listener then increments it
                // to 3 again. A failed page 1, or a failure for a page older than the current one,
                // leaves it alone.
                if (page > 1 && page == mCurrentPage) {
                    mCurrentPage -= 1;
                }
            }
        });
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        // Back returns RESULT_CANCELED with an empty intent, unlike push types 7 and 12, which
        // return RESULT_OK with a type extra.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.tv_all_del)
    void allDel() {
        // Both delete actions do nothing when the user is logged out or when no notifications have
        // been loaded.
        if (SharePrefUtils.isLogin(mContext)) {
            if (notificationContents.size() > 0) {
                showDialogDelete(mContext);
            }
        }
    }

    @OnClick(R.id.tv_show_del)
    void showDel() {
        if (SharePrefUtils.isLogin(mContext)) {
            if (notificationContents.size() > 0) {
                NotificationShowDel();
            }
        }
    }

    /**
     * Builds a confirmation dialog from dialog_confirm_payment_3 with the title hidden. Deletion
     * runs only from the positive button, and touching outside the dialog does not dismiss it.
     * context is cast to Activity to read the display width, so an Activity must be passed.
     */
    public void showDialogDelete(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_payment_3);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is as wide as the screen minus 30dp, converted to pixels for this context,
        // and as tall as its content.
        layoutParams.width = displayMetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);
        tvTitle.setVisibility(View.GONE);
        btPositive.setText("확인");
        btNegative.setText("취소");
        String message = getResources().getString(R.string.delete_all_notification);
        tvMessageBody.setTextColor(getResources().getColor(R.color.colorPrimary));
        Utils.setStyleBold(tvMessageBody, 0, message.length() - 1, message);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NotificationAllDel();
            }
        });

        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void NotificationAllDel() {
        apiInterface.getNotivicationAllDel(SharePrefUtils.getToken(mContext)).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                try {
                    // Only status 200 resets paging and reloads page 1. Any other status or a
                    // failure leaves the list as it was and shows nothing to the user.
                    if (response.body().getStatus() == 200) {
                        mCurrentPage = 1;
                        mTotaltPage = 1;
                        notificationContents.clear();
                        notificationAdapter.notifyDataSetChanged();
                        loadNotification(mCurrentPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                LogUtils.LogE("ReadNotification", "onFailure");
            }
        });
    }

    /**
     * Does the same reset and reload as NotificationAllDel but calls the delete-read endpoint, and
     * shows a toast on success.
     */
    private void NotificationShowDel() {
        apiInterface.getNotivicationShowDel(SharePrefUtils.getToken(mContext)).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                try {
                    if (response.body().getStatus() == 200) {
                        showToast("읽은 알림이 삭제되었습니다.");
                        mCurrentPage = 1;
                        mTotaltPage = 1;
                        notificationContents.clear();
                        notificationAdapter.notifyDataSetChanged();
                        loadNotification(mCurrentPage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                Dlog.e("onFailure");
            }
        });
    }

    /**
     * Marks one notification read on the server. On status 200 it flags the item at position
     * locally and lowers the stored unread count by one. The item is looked up by position when
     * the response arrives, so this relies on the list not having been cleared or reordered in
     * between.
     */
    private void readNotification(int notification_id, final int position, int typepush) {
        apiInterface.readNotification(SharePrefUtils.getToken(mContext), notification_id + "").enqueue(new Callback<ReadNotificationResponse>() {
            @Override
            public void onResponse(Call<ReadNotificationResponse> call, Response<ReadNotificationResponse> response) {
                try {
                    if (response.body().getStatus() == 200) {
                        // Type 5 opens no screen in onPushAction. Its only effect here is a toast
                        // when the server reports that the rating already exists.
                        if (typepush == 5) {
                            if (response.body().getData().getExistsRating() == 1) {
                                showToast("이미 완료한 평가입니다.");
                            }
                        }
                        notificationContents.get(position).setRead(true);
                        notificationAdapter.notifyDataSetChanged();
                        // The launcher badge is updated only when the count read before the
                        // decrement was positive. With 3 stored, both the preference and the badge
                        // become 2.
                        int notificationCount = SharePrefUtils.getNotificationCount(mContext);
                        SharePrefUtils.setNotificationCount(mContext, (notificationCount - 1));
                        if (notificationCount > 0) {
                            ShortcutBadger.applyCount(mContext, (notificationCount - 1));
                            Dlog.e("readNotification");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReadNotificationResponse> call, Throwable t) {
                LogUtils.LogE("ReadNotification", "onFailure");
            }
        });
    }

    /**
     * Called by the adapter when an item is tapped. The read request runs in the background, and
     * the navigation below happens immediately without waiting for its response.
     */
    @Override
    public void onPushAction(int position) {

        NotificationContent item = notificationContents.get(position);

        int typepush = item.getTypePush();
        readNotification(item.getId(), position, typepush);

        String information = item.getInformation();
        int idVoucher = 0;
        int counselorID = 0;
        long mindNoteDate = 0;
        JSONObject jObj;
        // id and counselorId must both be present in the JSON, because getString throws for a
        // missing key and the catch then returns without navigating. The literal string "null"
        // keeps the default of 0.
        try {
            jObj = new JSONObject(information);
            if (!jObj.getString("id").equals("null")) {
                idVoucher = Integer.parseInt(jObj.getString("id"));
            }

            // A counselor id also stores the counselor and the parsed id as the current counseling
            // session in preferences.
            if (!jObj.getString("counselorId").equals("null")) {
                counselorID = Integer.parseInt(jObj.getString("counselorId"));
                SharePrefUtils.setCounselorID(this, counselorID + "");
                SharePrefUtils.setCounselorSession(this, idVoucher + "");
                LogUtils.LogE("counseling", "Notification update: " + idVoucher);
            }
            if (!TextUtils.isEmpty(Utils.getJsonString(jObj, "mindNoteDate"))) {
                mindNoteDate = Long.parseLong(jObj.getString("mindNoteDate"));
                Dlog.e("mindNoteDate : " + mindNoteDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Dlog.e("type : " + typepush);
        // Routes by push type. Types 1 and 10 start their screens for a result, so a RESULT_OK
        // from them closes this screen through onActivityResult. Types 7 and 12 hand RESULT_OK and
        // a type extra back to the caller and finish. Type 9 only finishes. Type 5 and unknown
        // types do nothing beyond the read request.
        switch (typepush) {
            case 2:
                Intent mes = new Intent(this, MessageDetailActivity.class);
                mes.putExtra("message_id", "" + idVoucher);
                mes.putExtra("id", "" + item.getId());
                mes.putExtra("where", 0);
                startActivity(mes);
                break;
            case 1:
                Intent intent = new Intent(this, ReservationDetailActivity.class);
                intent.putExtra("ID_DETAIL_RESERVATION", "" + idVoucher);
                startActivityForResult(intent, 0);
                break;
            case 10:
                Intent counBase = new Intent(this, CounselorDetailActivity.class);
                // Here the id is passed as an int extra, whereas the other screens receive it as a
                // string.
                counBase.putExtra("counselor_id", idVoucher);
                startActivityForResult(counBase, 0);
                break;
            case 4:
                Intent notice = new Intent(this, NoticeDetailActivity.class);
                notice.putExtra("message_id", "" + idVoucher);
                startActivity(notice);
                break;
            case 7:
                Intent intentInput = new Intent();
                intentInput.putExtra("type", "psychological");
                setResult(RESULT_OK, intentInput);
                SharePrefUtils.setPushPsychologicalTest(mContext, true);
                finish();
                break;
            case 3:
                Intent inquiry = new Intent(this, InquiryActivity.class);
                startActivity(inquiry);
                break;
            case 11:
                Intent hello = new Intent(this, HelloVoucherActivity.class);
                startActivity(hello);
                break;
            case 12:
                Intent mindNote = new Intent();
                mindNote.putExtra("type", "mindnote");
                setResult(RESULT_OK, mindNote);
                // Saves the parsed date, which is 0 when the JSON had none, together with mind
                // note type 1 before finishing.
                SharePrefUtils.setMindNoteDate(mContext, mindNoteDate);
                SharePrefUtils.setMindNoteType(mContext,1);
                finish();
                break;
            // Types 6 and 8 both open MbtiActivity with no extras.
            case 6:
                Intent healthCheck = new Intent(this, MbtiActivity.class);
                startActivity(healthCheck);
                break;
            case 8:
                Intent healthResult = new Intent(this, MbtiActivity.class);
                startActivity(healthResult);
                break;
            case 9:
                finish();
                break;
            default:
                break;

        }
    }
}
