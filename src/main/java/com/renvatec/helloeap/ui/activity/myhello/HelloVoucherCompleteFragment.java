/*
 * Lists the vouchers a user can currently use, fetched from the server, and either opens a
 * voucher's details or hands a chosen voucher back to the host HelloVoucherActivity. onCreateView
 * sets the context and the API client, then initView builds the RecyclerView with its adapter and
 * click callbacks and starts loadVoucher. loadVoucher refills voucherLists, which the adapter
 * shares, and switches between the empty-state body and the list. Using a voucher stores its type,
 * id and counselor in the ShareData singleton and finishes the host with RESULT_OK; the casts
 * require the host to be a HelloVoucherActivity.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelloVoucherCompleteFragment extends Fragment {

    private View mRootView;
    protected Context mContext;
    protected ApiInterface apiInterface;
    protected MyApplication mApplication;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private Call<VoucherSummaryResponse> mVoucherCall;
    LinearLayout ll_body;
    RecyclerView recyclerView;
    /**
     * Shared with mAdapter and refilled in place, so the adapter always sees the latest vouchers.
     */
    List<Voucher> voucherLists;
    HelloVoucherPossibilityAdapter mAdapter;

    /**
     * Creates and shows a dialog only while none exists, so repeated calls never stack dialogs.
     * The dialog cannot be cancelled by the user and stays until closeProgressDialog runs.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field after cancel lets the next showProgressDialog build a fresh dialog.
     */
    public void closeProgressDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty messages are dropped without showing anything.
     */
    public void showToast(String strToast) {
        if (strToast != null && strToast.length() > 0) {
            showCustomToast(strToast);
        }
    }

    /**
     * Inflates custom_toast, puts the message in its text view and shows it full width along the
     * bottom for the long duration. It needs an attached activity, because getActivity supplies
     * the inflater.
     */
    public void showCustomToast(String message) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);

        text.setText(message);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending voucher request before the dialog is closed and the fragment is
        // destroyed.
        if (mVoucherCall != null) {
            mVoucherCall.cancel();
        }
        closeProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceStat) {
        Dlog.e("onCreate()");
        super.onCreate(savedInstanceStat);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.e("onCreateView()");
        // mContext is only set here, so the helpers above that use it depend on onCreateView
        // having run.
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_hello_voucher, container, false);
        // The API client is created before initView because initView ends by calling loadVoucher,
        // which uses it.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        initView(mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dlog.e("onActivityCreated()");
        // Saved-state keys are only logged; nothing is restored from them.
        if (savedInstanceState != null) {
            for (String key : savedInstanceState.keySet()) {
                Dlog.e(key);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        Dlog.e("initView()");

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_body = (LinearLayout) view.findViewById(R.id.ll_body);

        // Until data arrives, the empty-state body shows and the list stays hidden.
        ll_body.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        voucherLists = new ArrayList<>();
        mAdapter = new HelloVoucherPossibilityAdapter(getActivity(), voucherLists);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // A row tap opens HelloVoucherDetailActivity with that row's bundle. A use tap returns the
        // voucher to the host. A not-usable tap shows an explanation dialog.
        mAdapter.setItemClick(new HelloVoucherPossibilityAdapter.ItemClick() {
            @Override
            public void onClick(View view, int position, Bundle bundle) {
                Intent intent = new Intent(mContext, HelloVoucherDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onUseClick(View view, int position, Bundle bundle) {
                int type = bundle.getInt("voucher_type", 0);
                String counselorId = bundle.getString("counselorId", "");
                int vudId = bundle.getInt("id", 0);
                boolean isCounsellingGroup = bundle.getBoolean("counseling_group_id", false);
                Dlog.e("onClick() : "+String.valueOf(type));
                // The result intent is the host's own starting intent, returned unchanged; the
                // selection itself travels through ShareData.
                Intent intent = ((HelloVoucherActivity) getActivity()).getIntent();
                // Outside a counselling group, types 1 and 2 are folded to 0, which falls to the
                // default branch. For example, type 2 with counseling_group_id false ends as
                // ShareData type 3, while the same voucher inside a group ends as type 4.
                if (!isCounsellingGroup) {
                    if (type == 1 || type == 2) {
                        type = 0;
                    }
                }
                // Maps the voucher type to the ShareData type: 1 or 2 gives 4, 3 gives 2, 6 or 8
                // gives 0, and 100 or 101 gives 1. Any other value, including the missing-type
                // default of 0, gives 3.
                switch(type) {
                    case 1:
                    case 2:
                        ShareData.getInstance().setType(4);
                        break;

                    case 3:
                        ShareData.getInstance().setType(2);
                        break;

                    case 6:
                    case 8:
                        ShareData.getInstance().setType(0);
                        break;

                    case 100:
                    case 101:
                        ShareData.getInstance().setType(1);
                        break;

                    default:
                        ShareData.getInstance().setType(3);
                        break;

                }
                // These three values are set after the type and before the host finishes, so the
                // full selection is in ShareData when RESULT_OK is delivered.
                ShareData.getInstance().setVoucher_click(true);
                ShareData.getInstance().setVudId(vudId);
                ShareData.getInstance().setCounselorId(counselorId);

                ((HelloVoucherActivity) getActivity()).setResult(Activity.RESULT_OK, intent);
                ((HelloVoucherActivity) getActivity()).finish();
            }

            @Override
            public void onNotUseClick() {
                String title = getResources().getString(R.string.interpretation_counsel_popup_title_no_pdf);
                String body = getResources().getString(R.string.interpretation_counsel_popup_body_no_pdf);
                String body2 = getResources().getString(R.string.interpretation_counsel_popup_body2_no_pdf);
                showDialogConfirm_2(mContext, title, body, body2);
            }
        });

        // Loading starts only after the adapter and its callbacks are in place, so the first
        // response can be shown at once.
        loadVoucher();
    }

    private void loadVoucher() {
        showProgressDialog();
        // The call is stored before enqueue so that onDestroy can cancel it.
        mVoucherCall = apiInterface.getVoucherCanUseList(SharePrefUtils.getToken(mContext), 1);
        mVoucherCall.enqueue(new Callback<VoucherSummaryResponse>() {
            @Override
            public void onResponse(Call<VoucherSummaryResponse> call, Response<VoucherSummaryResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        // The server's total is shown on the host separately from the list size: a
                        // total of 5 is shown as "5 매" even if the list holds fewer rows.
                        int value = response.body().getData().getTotalVoucherByUser();
                        voucherLists.clear();
                        voucherLists.addAll(response.body().getData().getVoucherList());
                        Dlog.e("value : "+value);
                        Dlog.e("voucherLists.size() : "+voucherLists.size());
                        ((HelloVoucherActivity) getActivity()).setVocherText(String.valueOf(value) + " 매");
                        // An empty result brings back the empty-state body. The adapter is
                        // notified only when there are rows to show.
                        if (voucherLists.size() == 0) {
                            ll_body.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        } else {
                            ll_body.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing body or data, is printed, and the views
                    // stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VoucherSummaryResponse> call, Throwable t) {
                // On a network failure only the dialog is closed, and the views keep their current
                // state.
                closeProgressDialog();
            }
        });
    }


    /**
     * Builds a titleless dialog with a transparent window background from
     * dialog_confirm_line_icon, showing a title and two body texts.
     */
    private void showDialogConfirm_2(Context mA, String title, String body, String body2) {
        Dlog.e("showDialogConfirm_2()");
        final Context mActivity = mA;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line_icon);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // set width and height for popup
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width minus StringUtils.convertDpToPixel(30, mContext). If that
        // returns 90 on a 1080-pixel-wide screen, the dialog is 990 pixels wide, and its height
        // wraps its content.
        int widthPixel = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.width = widthPixel;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are applied after setContentView, so the computed width overrides the
        // window's default size.
        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = (TextView) dialog.findViewById(R.id.tvMessageBody2);

        final Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning true for every key consumes them all, so back dismisses the dialog and
                // no other key reaches its default handling.
                return true;
            }
        });
        tvTitle.setText(title);
        tvMessageBody.setText(body);
        tvMessageBody2.setText(body2);
        // Touches outside do not close it, which leaves the positive button and the back key as
        // the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
