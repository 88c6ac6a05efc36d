/*
 * Walks the user through a satisfaction questionnaire, one question at a time with a RatingBar.
 * initViews reads the extras, then getListQuestions fetches the questions; on status 200 it shows
 * the first question and fills qaSatisfactionEvaluations with one zero-point entry per question.
 * Next and Back save the bar's rating into the current entry before moving, and the last Next
 * opens EvaluateSatisfactionWriteActivity with the average rating and ids. When that screen
 * returns RESULT_OK this one closes too, reporting RESULT_OK to its caller when type is Y, or
 * calling RepopFragments on MainActivity otherwise.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.EvaluationQuestion;
import com.renvatec.helloeap.model.QASatisfactionEvaluation;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluateSatisfactionActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.rateBarQuestion)
    RatingBar rateBarQuestion;
    @BindView(R.id.lnBack)
    LinearLayout lnBack;
    @BindView(R.id.lnNext)
    LinearLayout lnNext;
    @BindView(R.id.imgBackWhiteLeft)
    ImageView imgBackWhiteLeft;

    /**
     * Shared position in questions and qaSatisfactionEvaluations; both lists keep the same order,
     * so one index addresses a question and its rating.
     */
    private int indexQuestion = 0;
    private int counselorID = 0;
    /**
     * From the counselor_session extra; stays 0 when there are no extras and is 0 when the key is
     * absent.
     */
    private int counselingSessionIdNoComment = 0;
    /**
     * Set from the question response and forwarded to the write screen.
     */
    private int questionnaireId = 0;

    private List<EvaluationQuestion.Question> questions;
    /**
     * Public and static; each new instance of this screen replaces it with an empty list in
     * initViews.
     */
    public static List<QASatisfactionEvaluation> qaSatisfactionEvaluations;

    /**
     * Taken from MainActivity.getInstance() in initViews; the close paths call RepopFragments on
     * it when type is not Y.
     */
    protected MainActivity mMainActivity;

    /**
     * Value of the type extra; Y makes the close paths report RESULT_OK instead of calling
     * RepopFragments.
     */
    private String mType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("resultCode : " + resultCode + "requestCode : " + requestCode);
        Dlog.e("mType : " + mType);
        // Only RESULT_OK from the write screen closes this one; any other result leaves the user
        // on the last question.
        if (resultCode == Activity.RESULT_OK) {
            if (mType.equals("Y")) {
                setResult(Activity.RESULT_OK, new Intent());
            } else {
                mMainActivity.RepopFragments();
            }
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Dlog.e("onDestroy() : " + mType);
        super.onDestroy();
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected int injectLayout() {
        return R.layout.fragment_evaluate_satisfaction;
    }

    @Override
    protected void initViews() {
        mType = getIntent().getStringExtra("type");
        Dlog.e("mType : " + mType);

        mMainActivity = MainActivity.getInstance();

        tvHeader.setText("만족도 평가");
        imgBackWhiteLeft.setImageResource(R.mipmap.btn_white_x);
        questions = new ArrayList<>();

        qaSatisfactionEvaluations = new ArrayList<>();


        Bundle bundle = getIntent().getExtras();
        // Without extras both ids stay 0; with extras but no counselor_id key, the id is parsed
        // from the string stored in shared preferences.
        if (bundle != null) {
            if (bundle.containsKey("counselor_id")) {
                counselorID = bundle.getInt("counselor_id");
            } else {
                counselorID = Integer.parseInt(SharePrefUtils.getCounselorID(mContext));
            }
            counselingSessionIdNoComment = bundle.getInt("counselor_session");
        }
        // Asynchronous; until it returns, qaSatisfactionEvaluations is empty, which is why
        // gotoNext returns early.
        getListQuestions();
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void doBack() {
        Dlog.e("doBack()");
        // Closing here skips the write screen, so nothing is sent for the ratings given so far.
        if (!mType.equals("Y")) {
            mMainActivity.RepopFragments();

        }
        finish();
    }

    @OnClick(R.id.lnNext)
    void gotoNext() {
        // On the last question the write screen is opened. Otherwise the current rating is saved,
        // the index advances, and the bar shows the next question's saved rating, 0 at first.
        if (qaSatisfactionEvaluations.isEmpty()) {
            return;
        }
        // Example: with five questions, the press on index 4 opens the write screen instead of
        // advancing.
        if (indexQuestion == questions.size() - 1) {
            Intent intent2 = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);
            intent2.putExtra("counselor_id", counselorID);
            intent2.putExtra("counselor_session", counselingSessionIdNoComment);
            intent2.putExtra("questionnaireId", questionnaireId);
            intent2.putExtra("type", mType);
            // Stores the last rating before calculateRate runs, so the average covers every entry.
            qaSatisfactionEvaluations.get(indexQuestion).setPoint(rateBarQuestion.getRating());
            intent2.putExtra("totalPointQuestionaire", calculateRate());

            // onActivityResult acts on the result code alone.
            startActivityForResult(intent2, 0);
        } else {
            qaSatisfactionEvaluations.get(indexQuestion).setPoint(rateBarQuestion.getRating());
            ++indexQuestion;
            setupQuestion(indexQuestion);
            rateBarQuestion.setRating(qaSatisfactionEvaluations.get(indexQuestion).getPoint());
        }
    }

    @OnClick(R.id.lnBack)
    void gotoBack() {
        // Saves the current rating first so returning to this question restores it; only reachable
        // from index 1 up, since setupQuestion hides lnBack at index 0.
        qaSatisfactionEvaluations.get(indexQuestion).setPoint(rateBarQuestion.getRating());
        --indexQuestion;
        setupQuestion(indexQuestion);
        rateBarQuestion.setRating(qaSatisfactionEvaluations.get(indexQuestion).getPoint());

    }

    private void getListQuestions() {
        showProgressDialog();
        apiInterface.getQuestions(SharePrefUtils.getToken(mContext)).enqueue(new Callback<EvaluationQuestion>() {
            @Override
            public void onResponse(Call<EvaluationQuestion> call, Response<EvaluationQuestion> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        // Cleared first so a repeated response replaces the list instead of
                        // appending to it.
                        questions.clear();
                        questions.addAll(response.body().getData().getQuestions());

                        questionnaireId = response.body().getData().getQuestionnaireId();

                        // Reads questions, so it must follow the addAll above.
                        setupQuestion(indexQuestion);
                        // Runs after the questions arrive so each entry lines up with its question
                        // by index.
                        initDataRate();

                    } else {
                        showToast(response.body().getMessage());
                    }

                } catch (Exception e) {
                    // Any exception while reading the body is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<EvaluationQuestion> call, Throwable t) {
                closeProgressDialog();
                LogUtils.LogE("TAG", t.getMessage());
            }
        });
    }

    private void setupQuestion(int indexQuestion) {
        // Back is hidden on the first question, so the index never drops below 0; Next stays
        // visible on every question because the last Next opens the write screen.
        tvQuestion.setText(questions.get(indexQuestion).getContent());

        if (indexQuestion == 0) {
            lnBack.setVisibility(View.INVISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        } else if (indexQuestion == questions.size() - 1) {
            lnBack.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        } else {
            lnBack.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        }
    }

    private void initDataRate() {
        for (int i = 0; i < questions.size(); i++) {
            // Each entry starts at 0 points, the value the bar shows for a question not yet rated.
            qaSatisfactionEvaluations.add(new QASatisfactionEvaluation(questions.get(i).getId(), 0));
        }
    }

    /**
     * Empty without super, so the system back key does nothing; the close icon is the way out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Averages every entry. For example, points 4, 5 and 3 give 12 / 3 = 4.0.
     */
    private float calculateRate() {
        // The sum is cast to float before dividing, so the fraction survives: points 4 and 5 give
        // 9 / 2 = 4.5.
        int sum = 0;
        for (int i = 0; i < qaSatisfactionEvaluations.size(); i++) {
            sum += qaSatisfactionEvaluations.get(i).getPoint();
        }

        return (float) sum / qaSatisfactionEvaluations.size();
    }
}
