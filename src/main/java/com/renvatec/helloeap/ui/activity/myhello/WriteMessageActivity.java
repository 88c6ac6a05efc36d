/*
 * Screen for writing a note to a counselor. It reads the recipient's name and id from the
 * launching intent's extras and shows a live length counter under the text box. Tapping send posts
 * the trimmed text through the API asynchronously. A body status of 200 shows a sent confirmation
 * and closes the screen; any other status shows the server's message.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.SharePrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteMessageActivity extends BaseActivity {

    /**
     * Taken from the "counselor_id" extra; without extras it stays null and is still passed to
     * writeMessage.
     */
    private String counselorID;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumberWord)
    TextView tvNumberWord;
    @BindView(R.id.edMessage)
    EditText edMessage;

    @Override
    protected int injectLayout() {
        return R.layout.activity_write_message;
    }

    @Override
    protected void initViews() {
        // With no extras, neither the name nor the id is set, but the text watcher is still
        // attached below.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("name");
            counselorID = bundle.getString("counselor_id");
            tvName.setText(name);
        }
        edMessage.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBack)
    void gotoBack() {
        finish();
    }

    @OnClick(R.id.bt_send)
    void sendMessage() {
        String content = edMessage.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is rejected with a prompt and no request is
        // made.
        if (TextUtils.isEmpty(content)) {
            showToast("쪽지 내용을 입력해 주세요.");
        } else {
            // The stored token, the counselor id and the trimmed text form the request; it is only
            // sent when enqueued below, after the progress dialog appears.
            final Call<SucessResponse> call = apiInterface.writeMessage(SharePrefUtils.getToken(mContext), counselorID, content);
            showProgressDialog();
            call.enqueue(new Callback<SucessResponse>() {
                @Override
                public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                    // The dialog is closed first so it goes away on every outcome, including the
                    // exception path.
                    closeProgressDialog();
                    try {
                        // Any exception while reading the body, such as a missing body, is
                        // printed, and the screen stays open with no toast.
                        if (response.body().getStatus() == 200) {
                            showToast("쪽지가 발송되었습니다.");
                            finish();
                        } else
                            showToast(response.body().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SucessResponse> call, Throwable t) {
                    // A failed request only closes the dialog; no message is shown and the user
                    // can tap send again.
                    closeProgressDialog();
                }
            });
        }

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s and trims it, so "  hi " shows 2/500; the 500 is only
            // part of the label text.
            String content = edMessage.getText().toString().trim();
            tvNumberWord.setText(content.length() + "/500");
        }
    };

}
