/*
 * Shows the vouchers the user can use now, loaded from the server each time the view is created.
 * onCreateView builds the Retrofit interface and calls initView, which binds the RecyclerView
 * adapter to a shared list and ends by calling loadVoucher. The response refills that same list,
 * updates the host's count text and the stored count, and switches between the empty-state body
 * and the list. Tapping a voucher opens its detail screen, while "use" records the choice in the
 * ShareData singleton and finishes the host with RESULT_OK. The host must be a
 * HelloVoucherActivity, because several paths cast getActivity() to it.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.common.ShareData;
import com.renvatec.helloeap.model.Voucher;
import com.renvatec.helloeap.model.VoucherSummaryResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelloVoucherUseFragment extends Fragment {

    private View mRootView;
    /**
     * One progress dialog at most, and null means none is showing; showProgressDialog and
     * closeProgressDialog both rely on this.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Call<VoucherSummaryResponse> mVoucherCall;
    /**
     * Backing list held by mAdapter by reference; loadVoucher changes it in place and then
     * notifies the adapter, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<Voucher> voucherLists;
    RecyclerView recyclerView;
    HelloVoucherPossibilityAdapter mAdapter;
    /**
     * Set to the host activity in onCreateView and null before that.
     */
    protected Context mContext;
    LinearLayout ll_body;

    protected MyApplication mApplication;
    protected ApiInterface apiInterface;

    public void showProgressDialog() {
        try{
            // When a dialog already exists nothing happens, so repeated calls never stack dialogs.
            if(mProgressDialog == null){
                try {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);

                } catch (Exception e) {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void closeProgressDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                // Cleared so the next showProgressDialog builds a new dialog; calling this again
                // with no dialog does nothing.
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        // A null or empty message shows no toast.
        if (message != null && message.length() > 0) {
            showCustomToast(message);
        }
    }

    public void showCustomToast(String message) {
        // Needs an attached activity; getActivity() is dereferenced directly.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //inflater object 생성
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
        //custom_toast 레이아웃을 직접 inflate한다.
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        //toast에 들어갈 text정의

        Toast toast = new Toast(mContext);
        // Stretches across the screen width at the bottom, with no offset.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM,0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show(); //생성된 View를 Toast의 View로 설정해주고, toast를 화면에 표시한다.
    }

    @Override
    public void onDestroy() {
        // Stops a pending voucher request when the fragment is destroyed; the dialog is closed
        // after it.
        if (mVoucherCall != null) {
            mVoucherCall.cancel();
        }
        closeProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Dlog.e("onCreate()");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        Dlog.e("onCreateView()");
        mContext = getActivity();

        mRootView = inflater.inflate(R.layout.fragment_hello_voucher, container, false);
        // Created before initView, because initView ends by calling loadVoucher, which uses it.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dlog.e("onActivityCreated()");
        // Restored keys are only logged; nothing is read back from the bundle.
        if (savedInstanceState != null) {
            Set<String> keys = savedInstanceState.keySet();
            for (String key : keys) {
                Dlog.e(key);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {

        Dlog.e("initView()");
        recyclerView = view.findViewById(R.id.recycler_view);

        ll_body = view.findViewById(R.id.ll_body);
        // The empty-state body shows and the list stays hidden until a response with at least one
        // voucher arrives.
        ll_body.setVisibility(View.VISIBLE);

        recyclerView.setVisibility(View.INVISIBLE);
        voucherLists = new ArrayList<>();

        mAdapter = new HelloVoucherPossibilityAdapter(getActivity(), voucherLists);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClick(new HelloVoucherPossibilityAdapter.ItemClick() {
            @Override
            public void onClick(View view, int position, Bundle bundle) {
                Intent intent = new Intent(mContext, HelloVoucherDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onUseClick(View view, int position, Bundle bundle) {
                // Missing keys fall back to defaults: type 0, which reaches the default branch, id
                // 0, and an empty counselorId.
                int type = bundle.getInt("voucher_type", 0);
                String counselorId = bundle.getString("counselorId", "");
                int vudId = bundle.getInt("id", 0);
                boolean isgroupCounselor = bundle.getBoolean("counseling_group_id", false);

                Dlog.e("onClick() : " + String.valueOf(type));

                // The host's own launch intent is sent back unchanged as the result data.
                Intent intent = ((HelloVoucherActivity)getActivity()).getIntent();

                // 그룹상담인경우는 기존처럼 진행한다
                if (!isgroupCounselor && (type == 1 || type == 2)) {
                    // Outside group counseling, types 1 and 2 become 0 and so set type 3 below;
                    // only group counseling reaches the case that sets 4.
                    type = 0;
                }
                // Mapping: 100 or 101 gives 1, 6 or 8 gives 0, 3 gives 2, 1 or 2 (group only)
                // gives 4, and any other value, 0 included, gives 3.
                switch (type){
                    case 100:
                    case 101:
                        ShareData.getInstance().setType(1);

                        break;
                    case 6:
                    case 8:
                        ShareData.getInstance().setType(0);
                        break;
                    case 3:
                        ShareData.getInstance().setType(2);

                        break;
                    case 1:
                    case 2:
                        ShareData.getInstance().setType(4);
                        break;
                    default:
                        ShareData.getInstance().setType(3);
                        break;
                }

                // The chosen voucher goes back through the ShareData singleton; no extras are
                // added to the result intent here.
                ShareData.getInstance().setVoucher_click(true);
                ShareData.getInstance().setVudId(vudId);
                ShareData.getInstance().setCounselorId(counselorId);
                ((HelloVoucherActivity) getActivity()).setResult(Activity.RESULT_OK, intent);
                ((HelloVoucherActivity) getActivity()).finish();
            }

            @Override
            public void onNotUseClick() {
                // Only shows an informational dialog built from three string resources; no voucher
                // state changes.
                String title = getResources().getString(R.string.interpretation_counsel_popup_title_no_pdf);
                String body1 = getResources().getString(R.string.interpretation_counsel_popup_body_no_pdf);
                String body2 = getResources().getString(R.string.interpretation_counsel_popup_body2_no_pdf);

                showDialogConfirm_2(mContext, title, body1, body2);
            }
        });
        // Runs on every view creation, so recreating the view fetches the list again.
        loadVoucher();
    }

    public void loadVoucher() {
        showProgressDialog();
        // Sends the stored token; the call is kept in mVoucherCall for cancellation.
        mVoucherCall = apiInterface.getVoucherCanUseList(SharePrefUtils.getToken(mContext), 0);

        mVoucherCall.enqueue(new Callback<VoucherSummaryResponse>() {
            @Override
            public void onResponse(Call<VoucherSummaryResponse> call, Response<VoucherSummaryResponse> response) {
                // The progress dialog is closed first on both the response and the failure path.
                closeProgressDialog();
                try {
                    // Only status 200 in the body replaces the list; any other status shows the
                    // body's message as a toast and leaves the list, count and views as they were.
                    if (response.body().getStatus() == 200) {
                        // The count comes from the server total, not from the list size; it is
                        // shown as the number plus a unit suffix and saved to preferences.
                        int value = response.body().getData().getTotalVoucherByUser();
                        voucherLists.clear();
                        voucherLists.addAll(response.body().getData().getVoucherList());
                        Dlog.e("value : " + value);
                        ((HelloVoucherActivity) getActivity()).setVocherText(String.valueOf(value) + " 매");
                        SharePrefUtils.setVoucher(mContext, value);
                        // The visible view follows the list size alone: a total of 3 with an empty
                        // list still shows the empty-state body.
                        if (voucherLists.size() == 0) {
                            ll_body.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        } else {
                            ll_body.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Required because the list was changed in place and the adapter is
                            // not told otherwise.
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                }catch (Exception e) {
                    // Any exception while handling the response is printed, and the views keep
                    // their current state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VoucherSummaryResponse> call, Throwable t) {
                // A failure, including a cancelled call, only closes the progress dialog; no
                // message is shown.
                closeProgressDialog();
            }
        });
    }

    private void showDialogConfirm_2(final Context context, String title, String msg, String msg2) {
        Dlog.e("showDialogConfirm_2()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout supply its own background and corners.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line_icon);
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(dialog.getWindow().getAttributes());

        // 화면 너비에서 30dp를 뺀 폭으로 표시한다
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width is the screen width minus 30dp; on a 1080 px screen where 30dp converts to 90 px,
        // the dialog is 990 px wide.
        wlmp.width = outMetrics.widthPixels - (int) StringUtils.convertDpToPixel(30.0F, mContext);
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = (TextView) dialog.findViewById(R.id.tvMessageBody2);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The listener returns true for every key, so all key events are consumed; back dismisses
        // and other keys do nothing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

                    dialog.dismiss();
                }
                return true;
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(msg);
        tvMessageBody2.setText(msg2);

        // A touch outside does not close the dialog; only the button or the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
