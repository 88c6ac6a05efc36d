/*
 * Runs a depression self-diagnosis questionnaire one question at a time. initViews requests the
 * questions with type 2. On success the callback fills qASelfDiagnosis, seeds qaAnswer with one
 * placeholder entry per question, and shows the first question. Tapping an answer stores its id
 * and point into qaAnswer at indexQuestion. Back and Next move indexQuestion and redraw through
 * refreshList, and Next is refused until isChooseAnswer is set. On the last question, Next packs
 * every entry of qaAnswer into JSON and opens the result activity with it.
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
import com.renvatec.helloeap.util.Dlog;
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

public class SelfDiagnosisTestDepressionProcessingActivity extends BaseActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.tvQuestion)
    TextView tvQuestion;

    @BindView(R.id.lv_answer)
    ListView lvAnswer;

    @BindView(R.id.lnBack)
    LinearLayout lnBack;

    @BindView(R.id.lnNext)
    LinearLayout lnNext;

    @BindView(R.id.tv_current_question)
    TextView tvCurrentQuestion;

    @BindView(R.id.tv_total_question)
    TextView tvTotalQuestion;

    /**
     * Position of the question on screen, used in both qASelfDiagnosis and qaAnswer; the two lists
     * are parallel, and entry i of qaAnswer holds the choice for question i.
     */
    private int indexQuestion;
    /**
     * Backing list of the answer adapter, which is built over this same list; setupQuestion
     * refills it in place with the current question's options.
     */
    private ArrayList<SelfDiagnosisTestQuestion.SelfDiagnosisAnswer> mAnswerList;

    /**
     * Static, so it outlives this screen; initViews replaces it with a fresh list each time the
     * activity starts.
     */
    public static List<QASatisfactionEvaluation> qaAnswer;
    private SelfAnswerAdapter mAnswerAdapter;

    private List<SelfDiagnosisTestQuestion.QASelfDiagnosi> qASelfDiagnosis;
    /**
     * Taken from the question response and sent back unchanged in the result JSON.
     */
    private int questionnaireId;

    /**
     * Gate for Next. It is set by tapping an answer, by going Back, or by landing on a question
     * whose stored answer id is above 0.
     */
    private boolean isChooseAnswer = false;

    /**
     * Questionnaire type, sent both when requesting the questions and in the result JSON.
     */
    private final int TYPE_DEPRESS = 2;

    @Override
    protected int injectLayout() {
        return R.layout.activity_self_diagnosis_test_progress;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        MyApplication.globalLgawAdbrix("\uc790\uac00-\uc6b0\uc6b8");
        tvHeader.setText("\uc6b0\uc6b8 \uc790\uac00\uc9c4\ub2e8");
        mAnswerList = new ArrayList<>();
        qaAnswer = new ArrayList<>();
        qASelfDiagnosis = new ArrayList<>();
        // The request is enqueued before the adapter below exists. This works because Retrofit
        // runs the callback later on the main thread, after initViews has returned, and the
        // callback's setupQuestion needs mAnswerAdapter.
        getSelfDiagnosisTestStressQuestion();


        mAnswerAdapter = new SelfAnswerAdapter(mContext, R.layout.item_answer_view, mAnswerList);
        mAnswerAdapter.setNotifyOnChange(true);
        // Selection is tracked by answer id, not row position, as the click listener below shows;
        // this is the value the adapter holds before any question is shown.
        mAnswerAdapter.setSelectedPos(100);
        lvAnswer.setAdapter(mAnswerAdapter);

        lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                isChooseAnswer = true;
                view.setSelected(true);
                // pos indexes the current question's answers, which match mAnswerList row for row
                // because setupQuestion copied them in the same order. The chosen answer's id
                // becomes the adapter's selection and is stored with its point in qaAnswer, so
                // tapping again just overwrites the earlier choice.
                mAnswerAdapter.setSelectedPos(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(pos).
                        getId());
                qaAnswer.get(indexQuestion).setSelfDiagnosisAnswerId(qASelfDiagnosis.get(indexQuestion).
                        getSelfDiagnosisAnswers().get(pos).getId());
                qaAnswer.get(indexQuestion).setPoint(qASelfDiagnosis.get(indexQuestion).
                        getSelfDiagnosisAnswers().get(pos).getPoint());

                Dlog.e("\ud14c\uc2a4\ud2b8 :: answer id = " + qaAnswer.get(indexQuestion).getSelfDiagnosisAnswerId());
                Dlog.e("\ud14c\uc2a4\ud2b8 :: answer getPoint = " + qaAnswer.get(indexQuestion).getPoint());
            }
        });
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();

    }

    /**
     * Redraws the question at index and restores its stored choice. The adapter gets the saved
     * answer id, which is 0 for a question not yet answered. The counter shows the question's own
     * order number rather than index + 1.
     */
    void refreshList(int index) {
        setupQuestion(index);

        mAnswerAdapter.setSelectedPos((int) qaAnswer.get(index).getSelfDiagnosisAnswerId());
        tvCurrentQuestion.setText(String.valueOf(qASelfDiagnosis.get(index).getQuestion().getOrderNumber()));
    }

    @OnClick(R.id.lnBack)
    void gotoPrevious() {
        // The question before the current one was left through Next, which needed an answer, so it
        // is treated as answered.
        isChooseAnswer = true;
        refreshList(--indexQuestion);
    }

    @OnClick(R.id.lnNext)
    void gotoNext() {
        if (!isChooseAnswer) {
            showToast("\ub2f5\ubcc0\uc744 \uc120\ud0dd\ud574 \uc8fc\uc138\uc694.");
            return;
        }

        // Example: with 9 questions, index 8 is the last one, so Next there submits instead of
        // advancing.
        if (indexQuestion == qASelfDiagnosis.size() - 1) {
            getSelfDiagnosisTestResult();
            finish();
        } else {
            isChooseAnswer = false;
            refreshList(++indexQuestion);
            // After advancing, the gate reopens only if that question was answered before, such as
            // after going Back and then Next again; initialAnswers stored 0 for unanswered
            // questions.
            if (qaAnswer.get(indexQuestion).getSelfDiagnosisAnswerId() > 0) {
                isChooseAnswer = true;
            } else {
                isChooseAnswer = false;
            }
        }
    }

    /**
     * Shows the question text and refills the answer rows, then sets Back/Next visibility: Back is
     * hidden on the first question and both buttons show elsewhere. The answer loop reads
     * indexQuestion; every caller passes indexQuestion itself, so both refer to the same question.
     */
    private void setupQuestion(int index) {
        tvQuestion.setText(qASelfDiagnosis.get(index).getQuestion().getContent());
        mAnswerList.clear();
        for (int i = 0; i < qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().size(); i++) {
            mAnswerList.add(i, qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(i));
        }
        mAnswerAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the height helper works on the new rows.
        Utils.setListViewHeightBasedOnChildren(lvAnswer);
        if (index == 0) {//the first question
            lnBack.setVisibility(View.INVISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        } else if (index == qASelfDiagnosis.size() - 1) {//the last question
            lnBack.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        } else {//middle question
            lnBack.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.VISIBLE);
        }
    }

    private void getSelfDiagnosisTestStressQuestion() {

        showProgressDialog();
        // The token from shared preferences goes with the call; TYPE_DEPRESS selects the
        // questionnaire.
        apiInterface.getSelfDiagnosisTestQuestion(SharePrefUtils.getToken(mContext), TYPE_DEPRESS).enqueue(new Callback<SelfDiagnosisTestQuestion>() {
            @Override
            public void onResponse(Call<SelfDiagnosisTestQuestion> call, Response<SelfDiagnosisTestQuestion> response) {
                closeProgressDialog();
                try {
                    // A non-2xx response has a null body, so the NullPointerException ends up in
                    // the catch below, which logs it and tells the user.
                    if (response.body().getStatus() == 200) {
                        qASelfDiagnosis.clear();
                        qASelfDiagnosis.addAll(response.body().getData().getQASelfDiagnosis());
                        questionnaireId = response.body().getData().getQuestionnaireId();
                        // Order matters here. The questions must be in qASelfDiagnosis before
                        // setupQuestion reads them, and initialAnswers builds its placeholders
                        // from that same list.
                        setupQuestion(indexQuestion);
                        initialAnswers();
                        // The first question is on screen, so the counter starts at 1; the total
                        // comes from the server's count.
                        tvCurrentQuestion.setText(String.valueOf(1));
                        tvTotalQuestion.setText(String.valueOf(response.body().getData().getTotalQuestions()));
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("질문을 불러오지 못했습니다.");
                }
            }

            @Override
            public void onFailure(Call<SelfDiagnosisTestQuestion> call, Throwable t) {
                // On a network or parsing failure only the progress dialog closes and a toast
                // appears; the question lists stay empty.
                closeProgressDialog();
                showToast("질문을 불러오지 못했습니다.");
            }
        });

    }

    /**
     * Serialises qaAnswer as {QASelfDiagnosis:[{questionId, selfDiagnosisAnswerId, point}, ...],
     * questionnaireId, typeSelfDiagnosis} and passes the string to
     * SelfDiagnosisTestResultActivity, which posts it as the request body. A where_screen of false
     * selects that posting path there.
     */
    private void getSelfDiagnosisTestResult() {
        JSONObject builder = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < qaAnswer.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("questionId", qaAnswer.get(i).getQuestionId());
                jsonObject.put("selfDiagnosisAnswerId", qaAnswer.get(i).getSelfDiagnosisAnswerId());
                jsonObject.put("point",qaAnswer.get(i).getPoint());

                jsonArray.put(jsonObject);

            }
            builder.put("QASelfDiagnosis", jsonArray);
            builder.put("questionnaireId", questionnaireId);
            builder.put("typeSelfDiagnosis",TYPE_DEPRESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(mContext, SelfDiagnosisTestResultActivity.class);
        intent.putExtra("result", builder.toString());
        intent.putExtra("where_screen", false);

        startActivity(intent);

        finish();
    }

    /**
     * Adds one entry per question, in question order, holding the question's id and two zeros. An
     * answer id of 0 is what gotoNext reads as unanswered.
     */
    private void initialAnswers() {
        if (qASelfDiagnosis != null && qASelfDiagnosis.size() > 0) {
            for (int i = 0; i < qASelfDiagnosis.size(); i++) {
                qaAnswer.add(new QASatisfactionEvaluation(qASelfDiagnosis.get(i).getQuestion().getId(), 0, 0));
            }
        }
    }
}
