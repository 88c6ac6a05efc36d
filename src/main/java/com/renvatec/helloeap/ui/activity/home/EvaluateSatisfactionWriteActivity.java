/*
 * Screen where the user writes a text review of a counseling session, can mark the counselor as
 * recommended, and submits it to the server. initViews reads the counselor id, session id and a
 * type flag from the launching intent. A text watcher keeps a character counter and the hasMessage
 * flag in step with the comment box. sendEvaluation submits only when hasMessage is set. Every
 * exit, by back or after a successful submit, goes through doBack: when type is "Y" it returns
 * RESULT_OK to the caller, and otherwise it asks the shared MainActivity to repop its fragments.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluateSatisfactionWriteActivity extends BaseActivity {

  @BindView(R.id.imgBackWhiteLeft)
  ImageView imgBackWhiteLeft;
  @BindView(R.id.tvHeader)
  TextView tvHeader;
  @BindView(R.id.tvMessageCount)
  TextView tvMessageCount;
  @BindView(R.id.cbRecommend)
  CheckBox cbRecommend;
  @BindView(R.id.edComment)
  EditText edComment;
  @BindView(R.id.btEvaluation)
  Button btEvaluation;

  /**
   * Zero stands for not known; sendEvaluation then takes both ids from SharePrefUtils.
   */
  private int counselorID = 0;
  private int counselingSessionIdNoComment = 0;
  protected MainActivity mMainActivity;
  private float totalPointQuestionnaire;
  private int questionnaireId;
  /**
   * True only while the trimmed comment is non-empty, so a comment of only spaces counts as empty.
   */
  private boolean hasMessage = false;
  /**
   * "Y" makes exits report RESULT_OK to the caller instead of repopping MainActivity's fragments.
   */
  private String mType = "";

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Dlog.e("resultCode : " + resultCode + "requestCode : " + requestCode);
    // Any RESULT_OK, whatever the requestCode, closes this screen the same way doBack does; other
    // result codes leave it open.
    if (resultCode == RESULT_OK) {
      if (mType.equals("Y")) {
        setResult(RESULT_OK, new Intent());
      } else {
        mMainActivity.RepopFragments();
      }
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected int injectLayout() {
    return R.layout.fragment_evaluate_satisfaction_write_review;
  }

  @Override
  protected void initViews() {
    mType = "";
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Falls back to "", so mType is never null when the equals checks run.
      mType = bundle.getString("type", "");
      if (bundle.containsKey("counselor_id")) {
        counselorID = bundle.getInt("counselor_id");
      } else {
        // Parses the stored counselor id; Integer.parseInt throws NumberFormatException if the
        // stored text is not a number.
        counselorID = Integer.parseInt(SharePrefUtils.getCounselorID(mContext));
      }
      // getInt returns 0 when the key is absent, which triggers the fallback in sendEvaluation.
      counselingSessionIdNoComment = bundle.getInt("counselor_session");
    }
    Dlog.e("mType : " + mType);
    tvHeader.setText("만족도 평가");
    mMainActivity = MainActivity.getInstance();
    edComment.addTextChangedListener(textWatcher);
    // Caps the raw text at 500 characters to match the counter; the counter shows the trimmed
    // length, so "  hi " reads "2/500".
    edComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
  }

  @Override
  protected void initVariables() {

  }

  @Override
  public void onBackPressed() {
    // The hardware back key takes the same exit as the back icon.
    doBack();
  }

  @OnClick(R.id.imgBackWhiteLeft)
  void doBack() {
    if (mType.equals("Y")) {
      setResult(RESULT_OK, new Intent());
    } else {
      mMainActivity.RepopFragments();
    }
    finish();
  }

  private TextWatcher textWatcher = new TextWatcher() {
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
      String mComment = edComment.getText().toString().trim();
      tvMessageCount.setText(mComment.length() + "/500");
      if (mComment.equals("")) {
        hasMessage = false;
      } else {
        hasMessage = true;
      }
    }
  };

  @OnClick(R.id.btEvaluation)
  void sendEvaluation() {
    if (hasMessage) {
      String mComment = edComment.getText().toString().trim();
      int mRecommendCounselor;
      if (cbRecommend.isChecked()) {
        mRecommendCounselor = 1;
      } else {
        mRecommendCounselor = 0;
      }
      // Defaults to the session id from the intent.
      int counselingSessionId = counselingSessionIdNoComment;
      // Fall back to the stored counselor and session when either is missing
      if (counselorID == 0 || counselingSessionIdNoComment == 0) {
          // Both ids are replaced together, so an intent with counselor 7 and session 0 ends up
          // sending the stored counselor id, not 7.
          counselingSessionId = Integer.parseInt(SharePrefUtils.getCounselorSession(mContext));
          counselorID = Integer.parseInt(SharePrefUtils.getCounselorID(mContext));
      }

      JSONObject son = new JSONObject();
      try {
        son.put("counselingSessionId", counselingSessionId);
        son.put("counselorId", counselorID);
        son.put("suggest", mRecommendCounselor != 0 ? 1 : 0);
        son.put("comment", mComment);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      showProgressDialog();
      // The fields go as separate arguments, and the recommend flag is sent as the string "1" or
      // "0".
      apiInterface
          .sendEvaluation(SharePrefUtils.getToken(mContext), counselorID, counselingSessionId, mComment, String.valueOf(mRecommendCounselor))
          .enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
              // The dialog is closed before the body is read, so it goes away on every response.
              closeProgressDialog();
              try {
                  // Only status 200 leaves the screen. A null body throws, the exception is caught
                  // and printed, and the user stays here with the text intact.
                  if (response.body().getStatus() == 200) {
                      doBack();
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
              // A failed call only closes the dialog, so the user can tap submit again.
              closeProgressDialog();
            }
          });
    } else {
      showToast("상담이용 후기를 작성해주세요.");
    }

  }
}
