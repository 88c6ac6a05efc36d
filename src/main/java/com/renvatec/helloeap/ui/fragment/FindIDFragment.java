/*
 * Lets a user look up their account ID. The user picks a company in a separate activity, then
 * types a name and an employee number, and the fragment sends all three to the server and shows
 * the returned ID. The picked company's id is kept in mID, which stays -1 until a result arrives
 * from the company screen, and findID refuses to call the server while it is -1. A found ID is
 * shown by making the result row visible; failures keep the row hidden and show a toast.
 */
package com.renvatec.helloeap.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.FindIDResponse;
import com.renvatec.helloeap.ui.activity.FindCompanyActivity;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindIDFragment extends BaseFragment {

    /**
     * Request code used to match the company picker's result in onActivityResult.
     */
    private static final int RESULT_COMPANY = 1660;
    private Context context;

    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.ed_name)
    ClearEditText ed_name;
    @BindView(R.id.ed_number)
    ClearEditText ed_number;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.tvResultValue)
    TextView tvResultValue;
    @BindView(R.id.lnFindID)
    LinearLayout lnFindID;

    /**
     * Selected company id; -1 means no company has been chosen yet.
     */
    int mID;

    @Override
    protected int getLayout() {
        return R.layout.inc_layout_find_id;
    }

    @Override
    protected void resumeVariables() {

    }

    @Override
    protected void initVariables(View v, Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        // Reset on each view creation so a new view starts with no company and a hidden result
        // area.
        mID = -1;
        context = getActivity();

        ll_result.setVisibility(View.INVISIBLE);
        tvResultValue.setVisibility(View.INVISIBLE);
        lnFindID.setEnabled(true);

    }

    @OnClick(R.id.tv_company)
    void gotoCompany() {
        Dlog.e("gotoCompany()");
        Utils.hideKeyBoard(getActivity());
        Intent intent = new Intent(mContext, FindCompanyActivity.class);
        // The picker's result comes back through onActivityResult with this same request code.
        startActivityForResult(intent, RESULT_COMPANY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dlog.e("resultCode : " + resultCode + " == resultCode : " + requestCode);

        switch (requestCode) {
            case RESULT_COMPANY:
                // A cancelled picker leaves mID and the label untouched. Bundle.getInt yields 0
                // when the "id" extra is absent.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String company = bundle.getString("title");
                        mID = bundle.getInt("id");
                        tv_company.setText(company);
                        tv_company.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;
        }
    }

    @OnClick(R.id.lnFindID)
    void findID() {
        Dlog.e("findID()");
        Utils.hideKeyBoard(getActivity());
        // Checks run in the order company, name, number; the first failure shows a toast and stops
        // before any request is made.
        if (mID == -1) {
            showToast("기업을 선택하지 않으셨습니다.");
            return;
        }

        String name = ed_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("이름을 입력하지 않으셨습니다.");
            return;
        }

        String number = ed_number.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showToast("사번을 입력하지 않으셨습니다.");
            return;
        }

        // The company id is passed as text, so 12 becomes "12".
        String iid = String.valueOf(mID);
        Call<FindIDResponse> call = apiInterface.newFindId(name, iid, number);
        // Both callbacks close this dialog, so every request path dismisses it.
        showProgressDialog();
        call.enqueue(new Callback<FindIDResponse>() {
            @Override
            public void onResponse(Call<FindIDResponse> call, Response<FindIDResponse> response) {
                closeProgressDialog();
                // A missing body or data object throws inside this block and is caught below,
                // which shows a generic retry toast instead of crashing.
                try {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        String value = response.body().getData().getId();
                        tvResultValue.setVisibility(View.VISIBLE);
                        ll_result.setVisibility(View.VISIBLE);
                        tvResultValue.setText("아이디는 " +value+"입니다.");
                    } else {
                        // Hides the result row so an ID found earlier is not left on screen next
                        // to the server's message.
                        tvResultValue.setVisibility(View.INVISIBLE);
                        ll_result.setVisibility(View.INVISIBLE);
                        tvResultValue.setText(message);
                        showToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.LogE("findID", String.valueOf(e.getMessage()));
                    Dlog.e("findID : " + e.getMessage());
                    showToast("아이디를 찾을 수 없습니다. 잠시 후 다시 시도해 주세요.");
                }
            }

            @Override
            public void onFailure(Call<FindIDResponse> call, Throwable t) {
                closeProgressDialog();
                Dlog.e("findID onFailure : " + t.getMessage());
                showToast("네트워크 연결을 확인해 주세요.");
            }
        });

    }
}
