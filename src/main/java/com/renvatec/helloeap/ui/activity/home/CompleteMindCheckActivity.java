/*
 * Final screen of a mind-check questionnaire: it greets the user by the stored full name and, on a
 * button press, posts the answers held in MindCheckActivity.qaAnswer to the server as JSON. It
 * needs an extras bundle with where_screen and questionnaireId; where_screen sets both the button
 * label and where the user goes after a 200 status. From a reservation flow it returns to
 * MainActivity; otherwise it sends the mind.check.successfully broadcast and closes. The back key
 * is ignored and the back icon hidden, so the button is the only way out.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteMindCheckActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.btComplete)
    Button btComplete;
    @BindView(R.id.imgBackWhiteLeft)
    ImageView imgBackWhiteLeft;

    /**
     * Value of the where_screen extra, compared with SCREEN_RESERVATION for the label and again
     * after a successful upload.
     */
    private String screenName;
    /**
     * Read from the questionnaireId extra and sent unchanged in the request body.
     */
    private int questionnaireId;

    @Override
    protected void initVariables() {
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_complete_mind_check;
    }

    @Override
    protected void initViews() {
        imgBackWhiteLeft.setVisibility(View.INVISIBLE);
        tvHeader.setText("마인드체크");
        String str1 = getResources().getString(R.string.mindcheck_complete_msg_1);
        String str2 = getResources().getString(R.string.mindcheck_complete_msg_2);
        String fullName = SharePrefUtils.getFullName(mContext);
        // The stored full name sits between the two string resources, separated by single spaces.
        tvUsername.setText(str1 + " " + fullName + " " + str2);
       questionnaireId = getIntent().getExtras().getInt("questionnaireId");

        screenName = getIntent().getExtras().getString("where_screen");
        if (screenName.equals("SCREEN_RESERVATION")) {
            btComplete.setText("홈으로 이동");
        } else {
            btComplete.setText("상담하기");
        }
    }

    /**
     * Left empty without calling super, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.btComplete)
    void completeMindCheck() {
        complete();
    }

    private void complete() {
        // Body holds counselorId, questionnaireId, osName and QAMindChecks, one
        // questionId/answerId pair per entry of MindCheckActivity.qaAnswer in list order.
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("counselorId", SharePrefUtils.getCounselorID(mContext));
            jsObj.put("questionnaireId", questionnaireId);
            jsObj.put("osName", "android");

            JSONArray questionAnswerObj = new JSONArray();
            for (int i = 0; i < MindCheckActivity.qaAnswer.size(); i++) {
                JSONObject objectAnswer = new JSONObject();
                objectAnswer.put("questionId", MindCheckActivity.qaAnswer.get(i).getQuestionId());
                // answerId takes the entry's point value.
                objectAnswer.put("answerId", MindCheckActivity.qaAnswer.get(i).getPoint());
                questionAnswerObj.put(objectAnswer);
            }
            jsObj.put("QAMindChecks", questionAnswerObj);

        } catch (JSONException e) {
            // A put failure is only printed; the request below is still sent with whatever fields
            // were added before it.
            e.printStackTrace();
        }

        showProgressDialog();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsObj.toString());
        // The stored token goes in as the first argument; enqueue sends the request in the
        // background and the callbacks run when it ends.
        apiInterface.completeMindCheck(SharePrefUtils.getToken(mContext), requestBody).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    // Only status 200 moves on; any other status keeps the user here, and a
                    // missing body throws into the catch below, where it is only printed.
                    if (response.body().getStatus() == 200) {
                        LogUtils.LogE("MindCheck", "onResponse");
                        if (screenName.equals("SCREEN_RESERVATION")) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            // CLEAR_TOP removes the activities above an existing MainActivity in
                            // the task, this one included, before it comes forward.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            LogUtils.LogE("MindCheck", "sendBroadcast MIND_CHECK_SUCCESSFULLY");
                            Intent intent = new Intent("mind.check.successfully");
                            sendBroadcast(intent);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                // On a network failure the dialog closes and the screen stays, so the button can
                // be pressed again.
                closeProgressDialog();
                LogUtils.LogE("MindCheck", "onFailure");
            }


        });
    }

}
