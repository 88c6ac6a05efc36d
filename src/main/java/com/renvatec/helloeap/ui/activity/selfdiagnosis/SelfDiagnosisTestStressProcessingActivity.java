/*
 * Runs the stress self-test one question at a time. initViews requests the stress questionnaire,
 * and its callback fills qASelfDiagnosis, shows the first question and creates one blank answer
 * record per question in qaAnswer. Tapping an answer stores its id and point in the record at
 * indexQuestion, while the back and next buttons move that index and redraw through refreshList.
 * isChooseAnswer blocks the next button until an answer is picked or the question already has one.
 * On the last question the answers are packed into JSON and passed to the result screen as an
 * Intent extra, and this screen closes.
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

public class SelfDiagnosisTestStressProcessingActivity extends BaseActivity {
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

  private int questionnaireId;
  private SelfAnswerAdapter mAnswerAdapter;
  private List<SelfDiagnosisTestQuestion.QASelfDiagnosi> qASelfDiagnosis;
  private ArrayList<SelfDiagnosisTestQuestion.SelfDiagnosisAnswer> mAnswerList;
  /**
   * Static and public, so the list outlives this instance; initViews replaces it with a fresh list
   * on each start.
   */
  public static List<QASatisfactionEvaluation> qaAnswer;

  /**
   * Set by an answer tap or by moving back; gotoNext refuses to advance while it is false.
   */
  private boolean isChooseAnswer = false;
  /**
   * Zero-based position into both qASelfDiagnosis and qaAnswer, which have the same length once
   * the questions have loaded.
   */
  private int indexQuestion;

  private final int TYPE_STRESS = 1;

  @Override
  protected int injectLayout() {
    return R.layout.activity_self_diagnosis_test_progress;
  }

  @Override
  protected void initViews() {
    MyApplication.globalLgawAdbrix("자가-스트레스");
    tvHeader.setText("스트레스 자가진단");

    mAnswerList = new ArrayList<>();
    qaAnswer = new ArrayList<>();
    qASelfDiagnosis = new ArrayList<>();

    // The request is asynchronous, so the adapter created below already exists when the callback
    // calls setupQuestion and notifies it.
    getSelfDiagnosisTestStressQuestion();

    mAnswerAdapter = new SelfAnswerAdapter(mContext, R.layout.item_answer_view, mAnswerList);
    mAnswerAdapter.setNotifyOnChange(true);
    mAnswerAdapter.setSelectedPos(100);
    lvAnswer.setAdapter(mAnswerAdapter);
    lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChooseAnswer = true;

        view.setSelected(true);
        // Selection is tracked by the answer's id, not its row position; refreshList restores it
        // the same way from the stored answer id.
        mAnswerAdapter.setSelectedPos(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(position).getId());
        // Id and point overwrite any earlier choice for this question, so only the last tap
        // counts.
        qaAnswer.get(indexQuestion).setSelfDiagnosisAnswerId(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(position).getId().intValue());
        qaAnswer.get(indexQuestion).setPoint(qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(position).getPoint().intValue());
      }
    });
  }

  @Override
  protected void initVariables() {
  }

  @OnClick(R.id.imgBackWhiteLeft)
  void gotoBack() {
    finish();
  }

  void refreshList(int index) {
    setupQuestion(index);
    // Restores the highlight from the answer id saved for this question.
    mAnswerAdapter.setSelectedPos((int) qaAnswer.get(index).getSelfDiagnosisAnswerId());
    // Shows the question's order number from the server rather than computing index + 1.
    tvCurrentQuestion.setText(String.valueOf(qASelfDiagnosis.get(index).getQuestion().getOrderNumber()));
  }

  @OnClick(R.id.lnBack)
  void gotoPrevious() {
    // Going back counts as having chosen, so the user can step forward again through questions
    // already seen.
    isChooseAnswer = true;
    indexQuestion--;
    refreshList(indexQuestion);
  }

  @OnClick(R.id.lnNext)
  void gotoNext() {
    if (!isChooseAnswer) {
      showToast("답변을 선택해 주세요.");
    } else {
      // On the last index, for example index 9 of 10 questions, next submits the answers instead
      // of advancing.
      if (indexQuestion == qASelfDiagnosis.size() - 1) {
        getSelfDiagnosisTestResult();
        finish();
      } else {
        isChooseAnswer = false;
        indexQuestion++;
        refreshList(indexQuestion);

        // an already answered question keeps the next button usable
        if (qaAnswer.get(indexQuestion).getSelfDiagnosisAnswerId() > 0) {
          isChooseAnswer = true;
        } else {
          isChooseAnswer = false;
        }
      }
    }
  }

  /**
   * Fills the question text and answer rows for index i; the back button is hidden only on the
   * first question, and next stays visible on every question.
   */
  private void setupQuestion(int i) {
    tvQuestion.setText(qASelfDiagnosis.get(i).getQuestion().getContent());

    // The adapter holds mAnswerList itself, so the answers are replaced in place and the adapter
    // is notified instead of being given a new list.
    mAnswerList.clear();
    for (int j = 0; j < qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().size(); j++) {
      mAnswerList.add(j, qASelfDiagnosis.get(indexQuestion).getSelfDiagnosisAnswers().get(j));
    }
    mAnswerAdapter.notifyDataSetChanged();
    // Runs after the adapter is notified, so it works from the new answer rows.
    Utils.setListViewHeightBasedOnChildren(lvAnswer);

    if (i == 0) {
      lnBack.setVisibility(View.INVISIBLE);
      lnNext.setVisibility(View.VISIBLE);
    } else if (i == qASelfDiagnosis.size() - 1) {
      lnBack.setVisibility(View.VISIBLE);
      lnNext.setVisibility(View.VISIBLE);
    } else {
      lnBack.setVisibility(View.VISIBLE);
      lnNext.setVisibility(View.VISIBLE);
    }
  }

  private void getSelfDiagnosisTestStressQuestion() {
    showProgressDialog();
    apiInterface.getSelfDiagnosisTestQuestion(SharePrefUtils.getToken(mContext), TYPE_STRESS).enqueue(new Callback<SelfDiagnosisTestQuestion>() {
      @Override
      public void onResponse(Call<SelfDiagnosisTestQuestion> call, Response<SelfDiagnosisTestQuestion> response) {
        closeProgressDialog();
        // Any exception here, such as a null body on an error response, ends in a toast and closes
        // the screen.
        try{
          if (response.body().getStatus() == 200) {
            // Cleared first so that a repeated response does not append a second copy of the
            // questions.
            qASelfDiagnosis.clear();

            qASelfDiagnosis.addAll(response.body().getData().getQASelfDiagnosis());
            questionnaireId = response.body().getData().getQuestionnaireId();

            // indexQuestion is still 0 here, so this shows the first question with the back button
            // hidden.
            setupQuestion(indexQuestion);
            // Must run after qASelfDiagnosis is filled, since it adds one answer record for each
            // loaded question, keyed by that question's id.
            initialAnswers();

            // The first question is labelled 1 directly; later ones take the server's order number
            // in refreshList.
            tvCurrentQuestion.setText(String.valueOf(1));
            tvTotalQuestion.setText(String.valueOf(response.body().getData().getTotalQuestions()));
          } else {
            showToast(response.body().getMessage());
          }
        }catch (Exception e){
          e.printStackTrace();
          showToast("질문을 불러오지 못했습니다.");
          finish();
        }
      }

      @Override
      public void onFailure(Call<SelfDiagnosisTestQuestion> call, Throwable t) {
        // On failure the dialog closes, the user is told and no question is shown.
        closeProgressDialog();
        showToast("질문을 불러오지 못했습니다.");
      }
    });
  }

  /**
   * Builds one JSON object holding a QASelfDiagnosis array with questionId, selfDiagnosisAnswerId
   * and point for each answer, plus questionnaireId and type 1, the same value as TYPE_STRESS; the
   * result screen receives it as the result string extra.
   */
  private void getSelfDiagnosisTestResult() {
    JSONObject jsonObjectRoot = new JSONObject();

    try {
      JSONArray jsonArrayQASelfDiagnosi = new JSONArray();
      for (int i = 0; i < qaAnswer.size(); i++) {
        JSONObject jsonObjectQASelfDiagnosi = new JSONObject();
        jsonObjectQASelfDiagnosi.put("questionId", qaAnswer.get(i).getQuestionId());
        jsonObjectQASelfDiagnosi.put("selfDiagnosisAnswerId", qaAnswer.get(i).getSelfDiagnosisAnswerId());
        jsonObjectQASelfDiagnosi.put("point", qaAnswer.get(i).getPoint());
        jsonArrayQASelfDiagnosi.put(jsonObjectQASelfDiagnosi);
      }

      jsonObjectRoot.put("QASelfDiagnosis", jsonArrayQASelfDiagnosi);
      jsonObjectRoot.put("questionnaireId", questionnaireId);
      jsonObjectRoot.put("typeSelfDiagnosis", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Intent intent = new Intent(mContext, SelfDiagnosisTestResultActivity.class);
    intent.putExtra("result", jsonObjectRoot.toString());
    intent.putExtra("where_screen", false);
    startActivity(intent);
    finish();
  }

  private void initialAnswers() {
    // With no questions loaded, qaAnswer stays empty and the submitted QASelfDiagnosis array is
    // empty.
    if (qASelfDiagnosis != null && qASelfDiagnosis.size() > 0) {
      for (int i = 0; i < qASelfDiagnosis.size(); i++) {
        qaAnswer.add(new QASatisfactionEvaluation(qASelfDiagnosis.get(i).getQuestion().getId().intValue(), 0.0F, 0.0F));
      }
    }
  }
}
