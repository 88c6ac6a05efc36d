package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a self-diagnosis questionnaire: its id, the question count and each question with its
 * answers.
 */
public class SelfDiagnosisTestQuestion {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * qaSelfDiagnosis holds the questions in the order they are asked. Its key "QASelfDiagnosis" is
     * the one the answers are sent back under.
     */
    public class Data {

        @SerializedName("questionnaireId")
        @Expose
        private int questionnaireId;
        @SerializedName("totalQuestions")
        @Expose
        private int totalQuestions;
        @SerializedName("QASelfDiagnosis")
        @Expose
        private List<QASelfDiagnosi> qaSelfDiagnosis;

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public int getTotalQuestions() {
            return totalQuestions;
        }

        public List<QASelfDiagnosi> getQASelfDiagnosis() {
            return qaSelfDiagnosis;
        }
    }

    /**
     * One question with its answer choices.
     */
    public class QASelfDiagnosi {

        @SerializedName("question")
        @Expose
        private Question question;
        @SerializedName("selfDiagnosisAnswers")
        @Expose
        private List<SelfDiagnosisAnswer> selfDiagnosisAnswers;

        public Question getQuestion() {
            return question;
        }

        public List<SelfDiagnosisAnswer> getSelfDiagnosisAnswers() {
            return selfDiagnosisAnswers;
        }
    }

    /**
     * A question's id, shown number and text. id is boxed as the screens read it.
     */
    public class Question {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("orderNumber")
        @Expose
        private int orderNumber;
        @SerializedName("content")
        @Expose
        private String content;

        public Integer getId() {
            return id;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One answer choice and the points it scores, both boxed as the screens read them.
     */
    public class SelfDiagnosisAnswer {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("point")
        @Expose
        private Integer point;
        @SerializedName("content")
        @Expose
        private String content;

        public Integer getId() {
            return id;
        }

        public Integer getPoint() {
            return point;
        }

        public String getContent() {
            return content;
        }
    }
}
