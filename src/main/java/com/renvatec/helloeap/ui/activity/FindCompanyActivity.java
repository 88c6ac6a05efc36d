/*
 * Lets the user search companies by keyword and pick one, then returns the pick to the caller. The
 * keyboard's search action and the search icon both go through performSearch, which calls
 * getCompany. The server's list fills mCompany, a list the adapter shares, and a row click stores
 * the chosen id and name. The complete button returns them with RESULT_OK under the extras "title"
 * and "id", while the back arrow returns RESULT_CANCELED with an empty intent.
 */
package com.renvatec.helloeap.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.CompanyChooseAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.Company;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindCompanyActivity extends BaseActivity implements CompanyChooseAdapter.OnItemClickCounselor {
    @BindView(R.id.imgBackWhiteRight)
    ImageView imgBackWhiteRight;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;
    @BindView(R.id.lnBg)
    LinearLayout lnBg;
    @BindView(R.id.edSearchCounselor)
    ClearEditText edSearchCounselor;
    @BindView(R.id.recyclerCompany)
    RecyclerView recyclerCompany;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private CompanyChooseAdapter companyAdapter;

    /**
     * getCompany refreshes this from the search box, so the value performSearch writes is replaced
     * before the request is sent.
     */
    private String keySearch = "";
    /**
     * The same list instance is handed to the adapter, so changes made here show once
     * notifyDataSetChanged is called.
     */
    private List<Company.InfoCompany> mCompany;
    /**
     * -1 means nothing is chosen, and btComplete refuses to finish while it holds -1.
     */
    private int resultID = -1;
    private String mTitle = "";

    @Override
    protected int injectLayout() {
        return R.layout.activity_find_company;
    }

    @Override
    protected void initViews() {
        Dlog.e("initView()");
        resultID = -1;
        mTitle = "";
        tvHeader.setText("기업 선택");
        mCompany = new ArrayList<>();
        mCompany.clear();
        // The adapter gets the shared list to display and this activity as its row-click listener.
        companyAdapter = new CompanyChooseAdapter(mContext, R.layout.item_company_choose, mCompany, this);
        recyclerCompany.setAdapter(companyAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerCompany.setLayoutManager(mLayoutManager);

        // Only the keyboard search action is consumed; other editor actions return false and get
        // default handling.
        edSearchCounselor.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });
        // The empty-state text stays visible until a search returns at least one company.
        tv_empty.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void doBack() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.btComplete)
    void btComplete() {
        Dlog.e("btComplete() : " + resultID);
        if (resultID == -1) {
            showToast("기업을 선택하지 않으셨습니다.");
        } else {
            Intent intent = new Intent();
            intent.putExtra("title", mTitle);
            intent.putExtra("id", resultID);
            setResult(RESULT_OK, intent);
            finish();
        }
        // This runs in both branches, including after finish() has been called.
        Utils.hideKeyBoard(this);
    }

    @OnClick(R.id.imgSearch)
    void doSearch() {
        performSearch();
    }

    private void performSearch() {
        keySearch = edSearchCounselor.getText().toString().trim();
        // When fewer than two characters remain after trimming (" a " has length 1), the box is
        // cleared and the list is requested with an empty keyword, and the current pick is kept.
        if (keySearch.length() == 0 || keySearch.length() == 1) {
            showToast("검색어는 두 글자 이상 입력해야 합니다.");
            edSearchCounselor.setText("");
            keySearch = "";
            getCompany();
        } else {
            // A real search drops the previous pick.
            resultID = -1;
            mTitle = "";
            mCompany.clear();
            getCompany();
        }
    }

    @Override
    public void onItemClickCounselor(int companyId, String companyName) {
        Dlog.e("onItemClickCounselor() companyId : " + companyId);
        Dlog.e("onItemClickCounselor() companyName : " + companyName);
        // The clicked company's id becomes the result id; -1 when the pick was cleared.
        resultID = companyId;
        mTitle = companyName;
        // Redraws the rows after the choice changes.
        companyAdapter.notifyDataSetChanged();
        Utils.hideKeyBoard(this);
    }

    private void getCompany() {
        showProgressDialog();
        // The keyword is read again here, so the request uses whatever the box holds at this
        // moment.
        keySearch = edSearchCounselor.getText().toString().trim();
        apiInterface.getCompany(keySearch).enqueue(new Callback<Company>() {
            @Override
            public void onResponse(Call<Company> call, Response<Company> response) {
                // The dialog closes first. Any exception after that, including one from a missing
                // body, is printed and told to the user, and the list stays as it was.
                try {
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);

                    // The status comes from the body, not the HTTP code, and only 200 replaces the
                    // list.
                    if (status == 200) {
                        // The list is cleared before the null/empty check, so an empty result also
                        // empties the rows shown.
                        mCompany.clear();
                        List<Company.InfoCompany> infoCompanies = response.body().getData().getCompanyList();
                        if (infoCompanies!=null && infoCompanies.size()>0){
                            mCompany.addAll(response.body().getData().getCompanyList());
                            tv_empty.setVisibility(View.GONE);
                        }else {
                            Dlog.e("회사명 없다");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                        companyAdapter.notifyDataSetChanged();
                    } else {
                        // Any other status shows the server's message as a toast and leaves the
                        // list untouched.
                        String message = response.body().getMessage();
                        showToast(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast("네트워크 연결을 확인해 주세요.");
                }
            }

            @Override
            public void onFailure(Call<Company> call, Throwable t) {
                closeProgressDialog();
                showToast("네트워크 연결을 확인해 주세요.");
            }
        });
    }

    @Override
    protected void initVariables() {
    }
}
