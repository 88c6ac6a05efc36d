/*
 * Shows received and sent messages on two tab pages, each in a swipeable list whose rows come from
 * a list field that a server call clears and refills. initViews builds both adapters over those
 * lists, selects the received tab and loads it. Tapping a tab header switches the visible page
 * through setTab and reloads that tab's list. Tapping a row opens MessageDetailActivity for a
 * result, and an OK result reloads the matching list. Swiping a row left shows a delete item that
 * asks for confirmation, calls the delete endpoint and then reloads the tab that indexTab marks as
 * current.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.InboxAdapter;
import com.renvatec.helloeap.adapter.SentAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.InboxResponse;
import com.renvatec.helloeap.model.SentResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses mContext, apiInterface, showProgressDialog, closeProgressDialog and showToast, which it
 * inherits from BaseActivity.
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.imgBackWhiteRight)
    ImageView ivCommentButton;
    @BindView(R.id.tvTitleInbox)
    TextView tvTitleInbox;
    @BindView(R.id.lineInbox)
    TextView lineInbox;
    @BindView(R.id.lnNoDataSent)
    LinearLayout lnNoDataSent;
    @BindView(R.id.lnInbox)
    RelativeLayout lnInbox;
    @BindView(R.id.tvTitleSent)
    TextView tvTitleSent;
    @BindView(R.id.lineSent)
    TextView lineSent;
    @BindView(R.id.lnNoDataInbox)
    LinearLayout lnNoDataInbox;
    @BindView(R.id.lnSent)
    RelativeLayout lnSent;

    /**
     * These are looked up by id in initViews rather than bound, so they stay null until initViews
     * runs.
     */
    private SwipeMenuListView lvInbox, lvSent;
    /**
     * The activity owns these lists and hands them to the adapters once. The load methods change
     * the same list objects in place so the adapters keep showing them, and the click handlers
     * index into them by row position.
     */
    private List<InboxResponse.MessageList> messageInboxLists;
    private List<SentResponse.MessageList> messageSentLists;
    private InboxAdapter inboxAdapter;
    private SentAdapter sentAdapter;
    /**
     * These are the request codes passed to startActivityForResult, and onActivityResult uses them
     * to tell which list to reload.
     */
    private static final int RESULT_MESSAGE_INBOX = 1111;
    private static final int RESULT_MESSAGE_SEND = 1222;

    /**
     * Holds 0 for the received tab and any other value for the sent tab, and deleteMessage reads
     * it to choose which list to refresh.
     */
    private int indexTab;

    @Override
    protected void initViews() {
        tvHeader.setText("쪽지함");
        ivCommentButton.setImageResource(R.mipmap.btn_comment_ex);
        // Tapping the right header icon shows a popup built from the comment_message_inbox string.
        ivCommentButton.setOnClickListener(view -> Utils.displayPopupWindow(view, mContext, getResources().getString(R.string.comment_message_inbox)));
        ivCommentButton.setVisibility(View.VISIBLE);

        lvInbox = findViewById(R.id.lvInbox);
        lvSent = findViewById(R.id.lvSent);

        // The lists and adapters must exist before loadInbox, because its callback clears and
        // refills messageInboxLists and then notifies inboxAdapter.
        messageInboxLists = new ArrayList<>();
        messageSentLists = new ArrayList<>();
        inboxAdapter = new InboxAdapter(mContext, R.layout.item_inbox, messageInboxLists);
        lvInbox.setAdapter(inboxAdapter);
        sentAdapter = new SentAdapter(mContext, R.layout.item_sent, messageSentLists);
        lvSent.setAdapter(sentAdapter);

        indexTab = 0;
        setTab(indexTab);
        loadInbox();

        lvInbox.setOnItemClickListener((adapterView, view, i, l) -> {
            // Position i indexes the same list the adapter draws from, so the tapped row and the
            // item match. The ids are sent as strings.
            InboxResponse.MessageList item = messageInboxLists.get(i);
            Intent intent = new Intent(mContext, MessageDetailActivity.class);
            intent.putExtra("message_id", item.getId() + "");
            intent.putExtra("counselor_id", item.getCounselorId() + "");
            intent.putExtra("where", 0); // 0: inbox, 1: sent
            intent.putExtra("date", item.getRecieveDate());
            intent.putExtra("name", item.getFullNameCounselor());
            intent.putExtra("message",item.getContentMessage());
            // The request code brings the result back to onActivityResult, which reloads the
            // received list on RESULT_OK.
            startActivityForResult(intent, RESULT_MESSAGE_INBOX);
        });

        lvSent.setOnItemClickListener((adapterView, view, i, l) -> {
            SentResponse.MessageList item = messageSentLists.get(i);
            Intent intent = new Intent(mContext, MessageDetailActivity.class);
            intent.putExtra("message_id", item.getId() + "");
            intent.putExtra("counselor_id", item.getCounselorId() + "");
            intent.putExtra("where", 1); // 0: inbox, 1: sent
            intent.putExtra("date", item.getRecieveDate());
            intent.putExtra("name", item.getFullNameCounselor());
            intent.putExtra("message",item.getContentMessage());

            // On RESULT_OK, this request code makes onActivityResult reload the sent list.
            startActivityForResult(intent, RESULT_MESSAGE_SEND);
        });

        // Both lists share one creator, so every row gets a single delete item at menu index 0
        // that is 60 dp wide.
        SwipeMenuCreator creator = menu -> {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0x01, 0x57, 0x9B)));
            // set item width
            deleteItem.setWidth((int) StringUtils.convertDpToPixel(60, mContext));

            deleteItem.setTitle("삭제");
            deleteItem.setTitleSize(14);
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        };

        lvSent.setMenuCreator(creator);
        lvInbox.setMenuCreator(creator);

        lvInbox.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        lvSent.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Only index 0 exists, so that case handles the delete item and passes that row's id to
        // showDialogDelete.
        lvInbox.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    showDialogDelete(mContext, messageInboxLists.get(position).getId() + "");
                    break;
            }
            return false;
        });

        lvSent.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    showDialogDelete(mContext, messageSentLists.get(position).getId() + "");
                    break;
            }
            return false;
        });
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_message;
    }

    /**
     * Only RESULT_OK triggers a reload, and any other result leaves the lists as they are. For
     * example, RESULT_OK with request 1222 reloads the sent list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_MESSAGE_INBOX) {
                loadInbox();
            } else if (requestCode == RESULT_MESSAGE_SEND) {
                loadSent();
            }
        }
    }

    /**
     * Both ways out set RESULT_OK with an empty Intent, so the calling screen receives an OK
     * result.
     */
    @OnClick(R.id.imgBackWhiteLeft)
    void onBack() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed because it has to be in place before the
        // activity finishes.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Each tap reloads from the server, even when the sent tab is already showing.
     */
    @OnClick(R.id.tvTitleSent)
    void gotoSent() {
        indexTab = 1;
        setTab(indexTab);
        loadSent();
    }

    @OnClick(R.id.tvTitleInbox)
    void gotoInbox() {
        indexTab = 0;
        setTab(indexTab);
        loadInbox();
    }

    /**
     * Any index other than 0 selects the sent tab. The active title and underline take colorWhite,
     * the inactive title takes colorWhite_gray and the inactive underline takes colorPrimary.
     */
    private void setTab(int index) {
        if (index == 0) {
            lnInbox.setVisibility(View.VISIBLE);
            lnSent.setVisibility(View.GONE);
            tvTitleInbox.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            tvTitleSent.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite_gray));
            lineInbox.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            lineSent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            lnInbox.setVisibility(View.GONE);
            lnSent.setVisibility(View.VISIBLE);
            tvTitleInbox.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite_gray));
            tvTitleSent.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            lineInbox.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            lineSent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
    }

    private void loadSent() {
        // Shows a progress dialog and fetches the sent messages with the stored token, and both
        // callbacks close the dialog.
        showProgressDialog();
        apiInterface.getSent(SharePrefUtils.getToken(mContext)).enqueue(new Callback<SentResponse>() {
            @Override
            public void onResponse(Call<SentResponse> call, Response<SentResponse> response) {
                closeProgressDialog();
                // A null body, as with an HTTP error, shows the response's status message and
                // leaves the list unchanged.
                if (response.body() == null) {
                    showToast(response.message());
                    return;
                }
                try {
                    // The body carries its own status: 200 means the data is read, and any other
                    // value shows the body's message.
                    if (response.body().getStatus() == 200) {
                        // This local variable shadows the field, so the field is reached through
                        // MessageActivity.this.
                        List<SentResponse.MessageList> messageSentLists = response.body().getData().getMessageList();
                        // A null list changes nothing, including the empty-state view. An empty
                        // list clears the rows and shows lnNoDataSent.
                        if (messageSentLists != null) {
                            MessageActivity.this.messageSentLists.clear();
                            MessageActivity.this.messageSentLists.addAll(messageSentLists);
                            sentAdapter.notifyDataSetChanged();

                            if (messageSentLists.size() > 0) {
                                lnNoDataSent.setVisibility(View.GONE);
                            } else {
                                lnNoDataSent.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, such as a null getData(), is printed
                    // and the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SentResponse> call, Throwable t) {
                // A network failure only closes the dialog and logs the message.
                closeProgressDialog();
                LogUtils.LogE("TAG", t.getMessage());
            }
        });
    }

    private void loadInbox() {
        // Follows the same steps as loadSent, but for the received list and lnNoDataInbox.
        showProgressDialog();
        apiInterface.getInbox(SharePrefUtils.getToken(mContext)).enqueue(new Callback<InboxResponse>() {
            @Override
            public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {
                closeProgressDialog();
                if (response.body() == null) {
                    showToast(response.message());
                    return;
                }
                try {
                    if (response.body().getStatus() == 200) {
                        List<InboxResponse.MessageList> messageInboxLists = response.body().getData().getMessageList();
                        if (messageInboxLists != null) {
                            MessageActivity.this.messageInboxLists.clear();
                            MessageActivity.this.messageInboxLists.addAll(messageInboxLists);
                            inboxAdapter.notifyDataSetChanged();

                            if (messageInboxLists.size() > 0) {
                                lnNoDataInbox.setVisibility(View.GONE);
                            } else {
                                lnNoDataInbox.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<InboxResponse> call, Throwable t) {
                closeProgressDialog();
                LogUtils.LogE("TAG", t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a dialog with no title and a transparent background. Its window width is the screen
     * width minus 30 dp as converted by StringUtils.convertDpToPixel, so if that conversion
     * returns 90, a 1080-pixel screen gives a width of 990.
     */
    private void showDialogDelete(final Context context, final String id) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_payment_3);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        // The current attributes are copied first so that only the width and height change.
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        params.width = screenWidth - (int) StringUtils.convertDpToPixel(30, context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView tvTitleValue = dialog.findViewById(R.id.tvTitle);
        TextView tvMessageValue = dialog.findViewById(R.id.tvMessageBody);
        Button btPositiveValue = dialog.findViewById(R.id.btPositive);
        Button btNegativeValue = dialog.findViewById(R.id.btNegative);

        btPositiveValue.setText("확인");
        btNegativeValue.setText("취소");

        btPositiveValue.setOnClickListener(v -> {
            // The dialog is dismissed before the delete call so that it is gone while the progress
            // dialog shows.
            dialog.dismiss();
            deleteMessage(id);
        });

        btNegativeValue.setOnClickListener(v -> dialog.dismiss());

        tvTitleValue.setText("쪽지 삭제");
        tvMessageValue.setText(context.getString(R.string.delete_message));

        // Touching outside the dialog does not close it, but the buttons and the back key still
        // do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void deleteMessage(String id) {
        showProgressDialog();
        // Sends the token, the message id and the fixed value "0". On status 200 it reloads the
        // tab that indexTab marks when the response arrives.
        apiInterface.deleteMessage(SharePrefUtils.getToken(mContext), id, "0").enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body() == null) {
                        // A null body shows a fixed failure toast instead of the response message.
                        showToast("쪽지를 삭제하지 못했습니다.");
                    } else if (response.body().getStatus() == 200) {
                        // refresh
                        if (indexTab == 0) {
                            loadInbox();
                        } else {
                            loadSent();
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                // A failure only closes the progress dialog, with nothing shown or logged.
                closeProgressDialog();
            }
        });
    }
}
