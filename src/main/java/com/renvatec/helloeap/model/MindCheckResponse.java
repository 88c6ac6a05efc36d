package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the mind-check questionnaire: its id, the question count and each question with its
 * answer choices.
 */
public class MindCheckResponse {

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
     * qaMindChecks holds the questions in the order they are asked. Its key "QAMindChecks" is the
     * one the answers are sent back under.
     */
    public class Data {

        @SerializedName("questionnaireId")
        @Expose
        private int questionnaireId;
        @SerializedName("totalQuestions")
        @Expose
        private int totalQuestions;
        @SerializedName("QAMindChecks")
        @Expose
        private List<QAMindCheck> qaMindChecks;

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public int getTotalQuestions() {
            return totalQuestions;
        }

        public List<QAMindCheck> getQAMindChecks() {
            return qaMindChecks;
        }
    }

    /**
     * One question with its answer choices.
     */
    public class QAMindCheck {

        @SerializedName("question")
        @Expose
        private Question question;
        @SerializedName("answers")
        @Expose
        private List<Answer> answers;

        public Question getQuestion() {
            return question;
        }

        public List<Answer> getAnswers() {
            return answers;
        }
    }

    /**
     * A question's id, shown number and text.
     */
    public class Question {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("orderNumber")
        @Expose
        private int orderNumber;
        @SerializedName("content")
        @Expose
        private String content;

        public int getId() {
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
     * One answer choice. Its id also serves as the stored point, so it is boxed as the screen reads
     * it.
     */
    public class Answer {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("content")
        @Expose
        private String content;

        public Integer getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
