/*
 * Maps the reply of finished counseling sessions from JSON via Gson into three nested levels. Data
 * holds a list of CompletedCounselingListByYear groups, and each group holds its year and the
 * CompletedCounselingList entries for that year. A caller walks getData(), then each group, then
 * its sessions, and every list keeps the JSON array order. Missing keys leave lists and boxed
 * values null and primitive fields 0.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the member's finished counseling sessions, grouped by year.
 */
public class MyCounselingResponse {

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
     * One group per year.
     */
    public class Data {

        @SerializedName("completedCounselingListByYears")
        @Expose
        private List<CompletedCounselingListByYear> completedCounselingListByYears;

        /**
         * Returns the stored list itself, so a caller that changes it changes what this object
         * holds.
         */
        public List<CompletedCounselingListByYear> getCompletedCounselingListByYears() {
            return completedCounselingListByYears;
        }
    }

    /**
     * The sessions of one year.
     */
    public class CompletedCounselingListByYear {

        /**
         * year is an int, so a group missing the key reads as year 0.
         */
        @SerializedName("year")
        @Expose
        private int year;
        @SerializedName("completedCounselingList")
        @Expose
        private List<CompletedCounselingList> completedCounselingList;

        public int getYear() {
            return year;
        }

        public List<CompletedCounselingList> getCompletedCounselingList() {
            return completedCounselingList;
        }
    }

    /**
     * One finished session. statusEvaluationOfSatisfaction is 1 once it has been rated;
     * startTimeCounseling is in milliseconds.
     */
    public class CompletedCounselingList {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        @SerializedName("fullNameCounselor")
        @Expose
        private String fullNameCounselor;
        /**
         * levelVip is boxed and reads as null when absent, while the other numeric fields fall
         * back to 0.
         */
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        /**
         * long holds the millisecond time, since int tops out at 2,147,483,647 ms, under 25 days.
         */
        @SerializedName("startTimeCounseling")
        @Expose
        private long startTimeCounseling;
        @SerializedName("thumbnailUrlCounselor")
        @Expose
        private String thumbnailUrlCounselor;
        /**
         * Because this is a primitive int, a missing key reads as 0 and the session looks unrated.
         */
        @SerializedName("statusEvaluationOfSatisfaction")
        @Expose
        private int statusEvaluationOfSatisfaction;

        public int getId() {
            return id;
        }

        public int getCounselorId() {
            return counselorId;
        }

        public String getFullNameCounselor() {
            return fullNameCounselor;
        }

        public Integer getLevelVip() {
            return levelVip;
        }

        public long getStartTimeCounseling() {
            return startTimeCounseling;
        }

        public String getThumbnailUrlCounselor() {
            return thumbnailUrlCounselor;
        }

        public int getStatusEvaluationOfSatisfaction() {
            return statusEvaluationOfSatisfaction;
        }
    }
}
