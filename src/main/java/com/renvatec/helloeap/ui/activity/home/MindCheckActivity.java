/*
 * Runs a mind check questionnaire. The questions are fetched from the server and shown one at a
 * time, with their answers in a list. The chosen answer is recorded for each question, and Next on
 * the last question opens CompleteMindCheckActivity. qaMindChecks holds the questions and qaAnswer
 * holds one entry per question in the same order, both indexed by indexQuestion. mAnswerList is
 * the adapter's list, refilled for each question. isChooseAnswer gates Next, so the user can't
 * move forward without an answer.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.MindcheckAnswerAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.MindCheckResponse;
import com.renvatec.helloeap.model.QASatisfactionEvaluation;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindCheckActivity extends BaseActivity {

  @BindView(R.id.imgBackWhiteLeft)
  ImageView imgBackWhiteLeft;
  @BindView(R.id.tvHeader)
  TextView tvHeader;
  @BindView(R.id.tvUsername1)
  TextView tvUsername1;
  @BindView(R.id.tvUsername2)
  TextView tvUsername2;
  @BindView(R.id.tv_current_question)
  TextView tvCurrentQuestion;
  @BindView(R.id.tv_total_question)
  TextView tvTotalQuestion;
  @BindView(R.id.tvQuestion)
  TextView tvQuestion;
  @BindView(R.id.lv_answer)
  ListView lvAnswer;
  @BindView(R.id.lnQuestion1)
  LinearLayout lnQuestion1;
  @BindView(R.id.lnBack)
  LinearLayout lnBack;
  @BindView(R.id.lnNext)
  LinearLayout lnNext;

  private int questionnaireId;
  /**
   * Starts at 0; kept within the list because Back is hidden on the first question and the last
   * question's Next leaves the screen.
   */
  private int indexQuestion;

  /**
   * Static and replaced with a new list in each initViews; entry i is the answer slot for question
   * i.
   */
  public static List<QASatisfactionEvaluation> qaAnswer;
  private MindcheckAnswerAdapter mAnswerAdapter;
  private ArrayList<MindCheckResponse.Answer> mAnswerList;

  private List<MindCheckResponse.QAMindCheck> qaMindChecks;
  /**
   * True when the current question has an answer, either tapped now or restored.
   */
  private boolean isChooseAnswer = false;
  private String screenName;

  @Override
  protected int injectLayout() {
    return R.layout.activity_mind_check;
  }

  @Override
  protected void initViews() {
    imgBackWhiteLeft.setVisibility(View.INVISIBLE);
    tvHeader.setText("마인드체크");
    qaMindChecks = new ArrayList<>();
    qaAnswer = new ArrayList<>();
    mAnswerList = new ArrayList<>();
    getQuestionMindCheck();
    tvUsername1.setText(SharePrefUtils.getFullName(mContext) + "님에 대해 조금만 더 알려주세요.");
    tvUsername2.setText(SharePrefUtils.getFullName(mContext) + "님을 더 잘 도와드리기 위한 목적으로만 활용됩니다.");

    // The launching intent must carry extras; where_screen is only passed on to the completion
    // screen.
    screenName = getIntent().getExtras().getString("where_screen");
    mAnswerAdapter = new MindcheckAnswerAdapter(mContext, R.layout.item_answer_view, mAnswerList);
    mAnswerAdapter.setNotifyOnChange(true);
    mAnswerAdapter.setSelectedPos(100);
    lvAnswer.setAdapter(mAnswerAdapter);
    lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        isChooseAnswer = true;
        view.setSelected(true);
        // Both the highlight and the stored point use the answer's id, not the row position.
        // Tapping a row whose answer id is 12 stores 12, and refreshList later passes 12 back as
        // the selected value.
        mAnswerAdapter.setSelectedPos(qaMindChecks.get(indexQuestion).getAnswers().get(i).getId());
        qaAnswer.get(indexQuestion).setPoint(
            qaMindChecks.get(indexQuestion).getAnswers().get(i).getId().intValue());
      }
    });
  }

  @OnClick(R.id.lnBack)
  void gotoPrevious() {
    // Moving back always lands on a question that was answered before, so Next stays enabled.
    isChooseAnswer = true;
    indexQuestion--;

    refreshList(indexQuestion);
  }

  void refreshList(int pos) {
    // Rebuilds the question and restores its saved point as the highlight, which is 0 if
    // unanswered. The counter shows the question's order number, not the list index.
    setupQuestion(pos);
    mAnswerAdapter.setSelectedPos((int) qaAnswer.get(pos).getPoint());
    tvCurrentQuestion.setText(String.valueOf(qaMindChecks.get(pos).getQuestion().getOrderNumber()));
  }

  @OnClick(R.id.lnNext)
  void gotoNext() {
    if (isChooseAnswer) {

      // On the last question, opens the completion screen with the questionnaire id and finishes,
      // so back does not return to the questions.
      if (indexQuestion == qaMindChecks.size() - 1) {
        Intent intent = new Intent(mContext, CompleteMindCheckActivity.class);
        intent.putExtra("questionnaireId", questionnaireId);
        intent.putExtra("where_screen", screenName);
        startActivity(intent);
        finish();
      } else {
        isChooseAnswer = false;
        indexQuestion++;
        refreshList(indexQuestion);
        // A point above 0 means the question was answered earlier; 0 comes from initialAnswers. If
        // the user answers questions one to three, goes back to one and then forward, question two
        // keeps its point and Next works without a new tap.
        if (qaAnswer.get(indexQuestion).getPoint() > 0) {
          isChooseAnswer = true;
        } else {
          isChooseAnswer = false;
        }
      }
    } else {
      showToast("답변을 선택해 주세요.");
    }
  }

  private void getQuestionMindCheck() {
    showProgressDialog();
    // The callback runs on the main thread after initViews returns, so the adapter created there
    // exists by the time setupQuestion uses it.
    apiInterface.getQuestionMindCheck(SharePrefUtils.getToken(mContext))
            .enqueue(new Callback<MindCheckResponse>() {
              @Override
              public void onResponse(Call<MindCheckResponse> call, Response<MindCheckResponse> response) {
                closeProgressDialog();
                try {
                    // Any exception in this block, such as one from a null body, is only printed,
                    // and the screen stays without questions.
                    if (response.body().getStatus() == 200) {
                        qaMindChecks.clear();
                        qaMindChecks.addAll(response.body().getData().getQAMindChecks());
                        questionnaireId = response.body().getData().getQuestionnaireId();
                        setupQuestion(indexQuestion);
                        // Appends one slot per question to qaAnswer, which initViews left empty.
                        initialAnswers();
                        tvTotalQuestion.setText(String.valueOf(response.body().getData().getTotalQuestions()));
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
              }
              @Override
              public void onFailure(Call<MindCheckResponse> call, Throwable t) {
                closeProgressDialog();
                LogUtils.LogE("TAG", String.valueOf(t.getMessage()));
              }
            });
  }

  private void setupQuestion(int indexQuestion) {
    // Hides both buttons first, then shows only Next on the first question and both on the others.
    lnBack.setVisibility(View.GONE);
    lnNext.setVisibility(View.GONE);
    tvQuestion.setText(qaMindChecks.get(indexQuestion).getQuestion().getContent());
    mAnswerList.clear();
    for (int i = 0; i < qaMindChecks.get(this.indexQuestion).getAnswers().size(); i++) {
      mAnswerList.add(i, qaMindChecks.get(this.indexQuestion).getAnswers().get(i));
    }
    mAnswerAdapter.notifyDataSetChanged();
    Utils.setListViewHeightBasedOnChildren(lvAnswer);

    if (indexQuestion == 0) {
      lnBack.setVisibility(View.GONE);
      lnNext.setVisibility(View.VISIBLE);
    } else if (indexQuestion == qaMindChecks.size() - 1) {
      lnBack.setVisibility(View.VISIBLE);
      lnNext.setVisibility(View.VISIBLE);
    } else {
      lnBack.setVisibility(View.VISIBLE);
      lnNext.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each slot holds the question's id and point 0, meaning unanswered; an empty question list
   * leaves qaAnswer empty.
   */
  private void initialAnswers() {
    if (qaMindChecks != null && qaMindChecks.size() > 0) {
      for (int i = 0; i < qaMindChecks.size(); i++) {
        qaAnswer.add(
            new QASatisfactionEvaluation(qaMindChecks.get(i).getQuestion().getId(), 0)
        );
      }
    }
  }

  /**
   * Returns the position of the last answer whose id equals ID, or 0 when none matches.
   */
  private int getOptionChoseFromAnswerID(int index, int ID) {
    int chosen = 0;
    for (int i = 0; i < qaMindChecks.get(index).getAnswers().size(); i++) {
      if (ID == qaMindChecks.get(index).getAnswers().get(i).getId()) {
        chosen = i;
      }
    }
    return chosen;
  }

  @Override
  protected void initVariables() {

  }

  @Override
  public void onBackPressed() {
    // Back navigation is disabled while the check is in progress.
  }
}
