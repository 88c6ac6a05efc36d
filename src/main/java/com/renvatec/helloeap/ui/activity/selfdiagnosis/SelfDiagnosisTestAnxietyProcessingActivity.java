/*
 * Runs an anxiety self-diagnosis questionnaire one question at a time and passes the chosen
 * answers on to the result screen. initViews requests the questions with type 3 over Retrofit.
 * When the response arrives, the callback fills qASelfDiagnosis, shows the first question and
 * seeds one placeholder answer per question in qaAnswer. Tapping an answer row writes that
 * answer's id and point into the qaAnswer entry at indexQuestion, and the back and next handlers
 * move indexQuestion and redraw through refreshList. On the last question, next serializes every
 * qaAnswer entry to JSON and starts SelfDiagnosisTestResultActivity with it.
 */
package com.renvatec.helloeap.ui.activity.selfdiagnosis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.SelfAnswerAdapter;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.QASatisfactionEvaluation;
import com.renvatec.helloeap.model.SelfDiagnosisTestQuestion;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfDiagnosisTestAnxietyProcessingActivity extends BaseActivity {

    @BindView(R.id.tvHeader) TextView tvHeader;
    @BindView(R.id.tvQuestion) TextView tvQuestion;
    @BindView(R.id.lv_answer) ListView lvAnswer;
    @BindView(R.id.lnBack) LinearLayout lnBack;
    @BindView(R.id.lnNext) LinearLayout lnNext;
    @BindView(R.id.tv_current_question) TextView tvCurrentQuestion;
    @BindView(R.id.tv_total_question) TextView tvTotalQuestion;

    /**
     * Zero-based position of the question on screen; it indexes both qASelfDiagnosis and qaAnswer,
     * which hold one entry per question in the same order.
     */
    private int indexQuestion;
    private SelfAnswerAdapter mAnswerAdapter;
    private ArrayList<SelfDiagnosisTestQuestion.SelfDiagnosisAnswer> mAnswerList;
    /**
     * Gates the next button; it is set by an answer tap or by going back, and after moving forward
     * it is true only when the new question already has a saved answer id above 0.
     */
    private boolean isChooseAnswer = false;
    private List<SelfDiagnosisTestQuestion.QASelfDiagnosi> qASelfDiagnosis;
    /**
     * Public and static, so it outlives this instance; each initViews resets it to an empty list,
     * and initialAnswers fills it.
     */
    public static List<QASatisfactionEvaluation> qaAnswer;
    private int questionnaireId;

    /**
     * Sent as the questionnaire type both when fetching the questions and in the result payload.
     */
    private final int TYPE_ANXIETY = 3;

    @Override
    protected void initViews() {
        MyApplication.globalLgawAdbrix("자가-불안");

        tvHeader.setText("불안 자가진단");

        mAnswerList = new ArrayList<>();
        qaAnswer = new ArrayList<>();
        qASelfDiagnosis = new ArrayList<>();

        // The call is asynchronous, so the adapter below is set up before any question data
        // arrives; setupQuestion runs later from the callback.
        getSelfDiagnosisTestStressQuestion();

        // The adapter is given mAnswerList itself, so setupQuestion changes the rows by refilling
        // that same list.
        mAnswerAdapter = new SelfAnswerAdapter(mContext, R.layout.item_answer_view, mAnswerList);
        mAnswerAdapter.setNotifyOnChange(true);
        mAnswerAdapter.setSelectedPos(100);
        lvAnswer.setAdapter(mAnswerAdapter);

        lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                isChooseAnswer = true;

                view.setSelected(true);
                // i is the tapped row, which matches the answer index because mAnswerList is
                // filled in answer order; the adapter's selection is the answer id, not the row
                // position.
                mAnswerAdapter.setSelectedPos(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(i).getId());
                qaAnswer.get(indexQuestion).setSelfDiagnosisAnswerId(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(i).getId());
                qaAnswer.get(indexQuestion).setPoint(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(i).getPoint());
            }
        });
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    void refreshList(int currentQuestionIndex) {

        setupQuestion(currentQuestionIndex);
        // Restores the highlight from the answer id saved for this question; an unanswered
        // question still holds the 0 seeded by initialAnswers.
        mAnswerAdapter.setSelectedPos((int) qaAnswer.get(currentQuestionIndex).getSelfDiagnosisAnswerId());
        tvCurrentQuestion.setText(String.valueOf(qASelfDiagnosis.get(currentQuestionIndex).getQuestion().getOrderNumber()));
    }

    @OnClick(R.id.lnBack)
    void gotoPrevious() {

        // Going back always lands on a question that was answered before moving forward, so next
        // is allowed right away.
        isChooseAnswer = true;
        // The pre-decrement moves indexQuestion before it is used; setupQuestion hides the back
        // button at index 0.
        refreshList(--indexQuestion);
    }

    @OnClick(R.id.lnNext)
    void gotoNext() {

        if (!isChooseAnswer) {
            showToast("답변을 선택해 주세요.");
            return;
        }

        // next question
        if (indexQuestion == qASelfDiagnosis.size() - 1) {
            // Reached on the last question, for example index 4 of 5 questions;
            // getSelfDiagnosisTestResult itself starts the result screen and finishes this one.
            getSelfDiagnosisTestResult();
            finish();
        } else {
            isChooseAnswer = false;
            refreshList(++indexQuestion);
            // Example: answer question 1, go back to 0, then forward again; the entry at index 1
            // has an id above 0, so next stays enabled without a new tap.
            if (qaAnswer.get(indexQuestion).getSelfDiagnosisAnswerId() > 0) {
                isChooseAnswer = true;
            } else {
                isChooseAnswer = false;
            }

        }
    }

    private void setupQuestion(int index) {
        tvQuestion.setText(qASelfDiagnosis.get(index).getQuestion().getContent());

        // Clearing and re-adding into the same list keeps the adapter bound to it, and
        // notifyDataSetChanged then redraws the rows.
        mAnswerList.clear();

        for (int i = 0; i < qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().size(); i++) {
            mAnswerList.add(i, qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(i));
        }

        mAnswerAdapter.notifyDataSetChanged();
        // Resizes the ListView to fit its rows after the row count changes.
        Utils.setListViewHeightBasedOnChildren(lvAnswer);

        // Back is hidden only on the first question; next stays visible everywhere, and on the
        // last question it submits instead of advancing.
        if (index == 0) {
            lnBack.setVisibility(View.INVISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        } else if (index == qASelfDiagnosis.size() - 1) {
            lnBack.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        } else {
            lnBack.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        }
    }

    private void getSelfDiagnosisTestStressQuestion() {
        showProgressDialog();

        apiInterface.getSelfDiagnosisTestQuestion(SharePrefUtils.getToken(mContext), TYPE_ANXIETY).enqueue(new Callback<SelfDiagnosisTestQuestion>() {
            @Override
            public void onResponse(Call<SelfDiagnosisTestQuestion> call, Response<SelfDiagnosisTestQuestion> response) {
                closeProgressDialog();

                try {
                    // A non-2xx response has a null body. It is reported to the user and the
                    // rest is skipped.
                    if (response.body() == null) {
                        showToast("질문을 불러오지 못했습니다.");
                        return;
                    }
                    // The status field inside the body is checked separately from the HTTP result;
                    // any other value shows the server's message instead.
                    if (response.body().getStatus() == 200) {
                        qASelfDiagnosis.clear();
                        qASelfDiagnosis.addAll(response.body().getData().getQASelfDiagnosis());
                        questionnaireId = response.body().getData().getQuestionnaireId();

                        // indexQuestion is still 0 here, so this shows the first question;
                        // initialAnswers must run before any tap, because the click handler
                        // indexes qaAnswer.
                        setupQuestion(indexQuestion);
                        initialAnswers();
                        tvCurrentQuestion.setText(String.valueOf(1));
                        // The total shown comes from the server's totalQuestions field, not from
                        // the size of the list received.
                        tvTotalQuestion.setText(String.valueOf(response.body().getData().getTotalQuestions()));
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while reading the body or updating views is only logged, and
                    // the screen stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<SelfDiagnosisTestQuestion> call, Throwable t) {
                closeProgressDialog();
                showToast("질문을 불러오지 못했습니다.");
            }
        });
    }

    private void getSelfDiagnosisTestResult() {
        JSONObject jsonParams = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject answer;
            // Builds one object per qaAnswer entry, in question order; an entry never tapped still
            // carries the seeded zeros.
            for (int i = 0; i < qaAnswer.size(); i++) {
                answer = new JSONObject();
                answer.put("questionId", qaAnswer.get(i).getQuestionId());
                answer.put("selfDiagnosisAnswerId", qaAnswer.get(i).getSelfDiagnosisAnswerId());
                answer.put("point", qaAnswer.get(i).getPoint());
                jsonArray.put(answer);
            }
            jsonParams.put("QASelfDiagnosis", jsonArray);
            jsonParams.put("questionnaireId", questionnaireId);
            jsonParams.put("typeSelfDiagnosis", TYPE_ANXIETY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload travels as a JSON string extra under "result"; if a put above threw, the
        // partly filled object is still sent.
        Intent intent = new Intent(mContext, SelfDiagnosisTestResultActivity.class);
        intent.putExtra("result", jsonParams.toString());
        intent.putExtra("where_screen", false);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the row position of the answer whose id equals optionIdSave for the given question,
     * or 0 when none matches; with duplicate ids the last match wins.
     */
    private int getOptionChoseFromAnswerID(int currentQuestionIndex, int optionIdSave) {

        int i1 = 0;
        for (int i = 0; i < qASelfDiagnosis.get(currentQuestionIndex).getSelfDiagnosisAnswers().size(); i++) {
            if (optionIdSave == qASelfDiagnosis.get(currentQuestionIndex).getSelfDiagnosisAnswers().get(i).getId()) {
                i1 = i;
            }
        }
        return i1;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_self_diagnosis_test_progress;
    }

    /**
     * Adds one entry per question, built from the question's id and two zeros, which taps later
     * overwrite with the chosen answer id and point; qaAnswer and qASelfDiagnosis then line up by
     * index.
     */
    private void initialAnswers() {
        if (qASelfDiagnosis != null && qASelfDiagnosis.size() > 0) {
            for (int i = 0; i < qASelfDiagnosis.size(); i++) {
                qaAnswer.add(new QASatisfactionEvaluation(qASelfDiagnosis.get(i).getQuestion().getId(), 0, 0));
            }
        }
    }
}
