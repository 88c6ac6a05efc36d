/*
 * Runs the support-inquiry screen. Setup pre-fills the email from stored login data, adds a
 * character counter to the content box, wires a category picker and fetches the category list from
 * the server. The fetched categories fill two parallel lists, one of objects and one of names. The
 * picker dialog shows the names and returns a position, and postInquiry uses that position to pick
 * the category object whose id it sends. Posting checks, in order, that email and content are
 * present, that the email is well formed and that a category is chosen, then sends the inquiry
 * with the device OS version and model.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.InquiryCategoriesResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.DeviceUtils;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Category choices from SpinnerDialogFragment arrive through onSelectDialog.
 */
public class InquiryActivity extends BaseActivity implements SpinnerDialogFragment.SelectDialogListener {

    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.tvCountContent)
    TextView tvCountContent;
    @BindView(R.id.edEmail)
    EditText edEmail;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;

    /**
     * Sentinel for "no category chosen"; postInquiry refuses to send while positionCate equals it.
     */
    private int CATEGORY_SELECT_NONE = 99;
    /**
     * Index of the chosen entry in both categories and categoryNames; it is also handed to the
     * picker dialog as its current position.
     */
    int positionCate ;

    /**
     * categoryNames.get(i) is always the name of categories.get(i), because getInquiryCategory
     * rebuilds both in the same loop order.
     */
    public ArrayList<String> categoryNames;
    List<InquiryCategoriesResponse.Category> categories;

    private int mSelectedItem;

    @Override
    protected void initViews() throws Exception {
        tvHeader.setText(getResources().getString(R.string.setting_inquiry));
        edContent.addTextChangedListener(watcher);

        // Both lists exist before the request is sent, so the picker can open while the request is
        // pending and simply shows nothing, and the callback can clear and refill them in place.
        categoryNames = new ArrayList<>();
        categories = new ArrayList<>();
        // The screen starts with no category chosen, so posting is blocked until the user picks
        // one.
        positionCate = CATEGORY_SELECT_NONE;

        Dlog.e("SharePrefUtils.getEmail(mContext) = "+ SharePrefUtils.getUsername(mContext));
        // Only logged-in users get a pre-filled address; otherwise the field keeps whatever the
        // layout gives it.
        if(SharePrefUtils.isLogin(mContext)){
            String email = SharePrefUtils.getEmail(mContext);
            // Login type 0 uses the stored email and falls back to the username when that is
            // empty; any other type clears the field and shows only a sample hint.
            if (SharePrefUtils.getLoginSnsType(mContext) == 0){
                if(TextUtils.isEmpty(email))
                {
                    try{
                        email = SharePrefUtils.getUsername(mContext);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                if(TextUtils.isEmpty(email)){
                    edEmail.setText("");
                    edEmail.setHint("user@mail.example");
                }
                else
                    edEmail.setText(email);
            }
            else{
                edEmail.setText("");
                edEmail.setHint("user@mail.example");
            }
        }

        llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinnerDialog();
            }
        });

        // The fetch starts as soon as setup ends.
        getInquiryCategory();
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_inquiry_1_1;
    }

    /**
     * Updates the counter after every edit from the trimmed text, so "  hi  " shows "2/500"; the
     * 500 is only display text, and this watcher does not limit the input.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String a = edContent.getText().toString().trim();

            tvCountContent.setText(a.length() + "/500");
        }
    };

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack(){
        finish();
    }

    /**
     * Each failed check shows its own toast and returns before any request is built, so the user
     * sees the first problem only, with the category check last.
     */
    @OnClick(R.id.lnPost)
    void postInquiry(){
        String edEm = edEmail.getText().toString().trim();
        String content = edContent.getText().toString().trim();

        if(TextUtils.isEmpty(edEm)){
            showToast("이메일을 입력해 주세요");
            return;
        }
        if(TextUtils.isEmpty(content)){
            showToast("문의 내용을 입력해 주세요.");
            return;
        }

        if(!StringUtils.isValidEmail(edEm)){
            showToast("이메일 형식이 맞지 않습니다. 정확한 이메일 주소를 입력해 주세요.");
            return;
        }

        if(positionCate ==  CATEGORY_SELECT_NONE) {
            showToast("카테고리를 선택해 주세요.");
            return;
        }

        // Logged-out users send an empty authorization string, not a token.
        String authorization = "";
        if(SharePrefUtils.isLogin(mContext)) {
            authorization =SharePrefUtils.getToken(mContext) ;
        }

        String osVer =  DeviceUtils.getOSVersion();
        String devModel = DeviceUtils.getDeviceName();
        // The category id is sent as a string built from the object at positionCate, so id 3 goes
        // as "3"; "android" names the platform next to the OS version and model.
        Call<SucessResponse> call = apiInterface.inquiryWrite(authorization,
                edEm,  // email
                categories.get(positionCate).getId() + "",   // category id
                content, //질문내용
                "android",osVer,devModel
        );

        call.enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    // A null body throws inside the try, and the user sees a failure message.
                    if (response.body().getStatus() == 200) {
                        // On status 200 the fields are cleared and the screen closes; any other
                        // status shows the server's message and keeps the input so the user can
                        // retry.
                        edEmail.setText("");
                        edContent.setText("");
                        showToast("문의가 등록되었습니다. 빠른 시간 내에 입력하신 이메일로 답변 드리겠습니다.");
                        finish();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("문의 등록에 실패했습니다. 잠시 후 다시 시도해 주세요.");
                }
            }



            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                closeProgressDialog();
                showToast("문의 등록에 실패했습니다. 잠시 후 다시 시도해 주세요.");

            }
        });
    }

    private void getInquiryCategory(){
        // Each callback path, success, error status, exception or connection failure, closes this
        // progress dialog.
        showProgressDialog();

        Call<InquiryCategoriesResponse> call = apiInterface.getInquiryCategory();
        call.enqueue(new Callback<InquiryCategoriesResponse>() {
            @Override
            public void onResponse(Call<InquiryCategoriesResponse> call, Response<InquiryCategoriesResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus()==200) {
                        List<InquiryCategoriesResponse.Category> categoriesList = response.body().getData().getCategories();
                        // A null or empty list leaves the previous contents untouched instead of
                        // wiping the picker.
                        if(categoriesList != null && categoriesList.size() >0) {
                            categories.clear();
                            categories.addAll(categoriesList);

                            categoryNames.clear();
                            // Names are copied in list order, which keeps a picker position
                            // pointing at the matching category object.
                            for(int i = 0; i<categories.size(); i++){
                                categoryNames.add(categories.get(i).getCategoryName());
                            }
                        }
                    } else {
                        // For a non-200 status, the server's own message is shown and the lists
                        // stay as they were.
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("카테고리를 불러오지 못했습니다. 잠시 후 다시 시도해 주세요.");
                }
            }


            @Override
            public void onFailure(Call<InquiryCategoriesResponse> call, Throwable t) {
                // Connection error
                closeProgressDialog();
                showToast("카테고리를 불러오지 못했습니다. 잠시 후 다시 시도해 주세요.");
            }
        });
    }

    public void showSpinnerDialog() {
        FragmentManager fm = getSupportFragmentManager();


        // The dialog gets the live names list and the current position; the lambda passes the
        // choice on to onSelectDialog.
        SpinnerDialogFragment dialog = new SpinnerDialogFragment(
                mContext,
                categoryNames,
                (inputText, position) -> onSelectDialog(inputText,position),
                positionCate);
        dialog.show(fm, "dialog");
    }

    @Override
    public void onSelectDialog(String inputText, int position) {
        Dlog.e("inputText : " + inputText);
        positionCate  = position;
        tvCategory.setText(inputText);
    }
}
