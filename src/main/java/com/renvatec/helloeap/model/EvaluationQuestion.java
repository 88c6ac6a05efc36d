/*
 * Maps the satisfaction questionnaire reply from JSON via Gson. Status and message sit at the top
 * level, and Data holds questionnaireId with the ordered Question list, each Question carrying an
 * id and its text.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the satisfaction questionnaire: its id and its questions in order.
 */
public class EvaluationQuestion {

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
     * questionnaireId is sent back with the ratings.
     */
    public class Data {

        /**
         * An absent questionnaireId reads as 0, not null, since the field is a primitive int.
         */
        @SerializedName("questionnaireId")
        @Expose
        private int questionnaireId;
        /**
         * The list keeps JSON array order, so index i is the i-th question as sent. The list is
         * null if the key is missing.
         */
        @SerializedName("questions")
        @Expose
        private List<Question> questions;

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public List<Question> getQuestions() {
            return questions;
        }
    }

    /**
     * One rating question.
     */
    public class Question {

        /**
         * A question missing its id reads as 0.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("content")
        @Expose
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
