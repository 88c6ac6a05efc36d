package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a self-diagnosis result, after submitting answers or for the latest one.
 */
public class SelfDiagnosisTestResult {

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
     * lastestResult is the newest result; history lists the earlier ones.
     */
    public class Data {

        @SerializedName("lastestResult")
        @Expose
        private LastestResult lastestResult;
        @SerializedName("history")
        @Expose
        private List<History> history;

        public LastestResult getLastestResult() {
            return lastestResult;
        }

        public List<History> getHistory() {
            return history;
        }
    }

    /**
     * The newest result: its date as display text and its result page as HTML.
     */
    public class LastestResult {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("stressSelfDiagnosisResult")
        @Expose
        private String stressSelfDiagnosisResult;

        public String getDate() {
            return date;
        }

        public String getStressSelfDiagnosisResult() {
            return stressSelfDiagnosisResult;
        }
    }

    /**
     * One result of the type, listed under the latest one: its date as display text, the score
     * and the band it falls in.
     */
    public class History {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("point")
        @Expose
        private int point;
        @SerializedName("result")
        @Expose
        private String result;

        public String getDate() {
            return date;
        }

        public int getPoint() {
            return point;
        }

        public String getResult() {
            return result;
        }
    }
}
