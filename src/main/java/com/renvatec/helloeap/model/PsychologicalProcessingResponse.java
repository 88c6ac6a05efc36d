/*
 * Maps the Gson-parsed list of psychological tests that counselors have requested for the member
 * and that are still in progress. Here "data" is a JSON array, so getData() returns the list
 * directly with no wrapper object. Each element bundles the counselor's name, request time, test
 * names, test count and fee.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the psychological tests in progress: "data" lists the tests counselors requested.
 */
public class PsychologicalProcessingResponse {

    @SerializedName("data")
    @Expose
    private List<FinalPsychologicalTest> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<FinalPsychologicalTest> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * One requested test. testName may list several names joined by commas; requestPsychological is
     * a timestamp in milliseconds.
     */
    public class FinalPsychologicalTest {

        /**
         * The JSON key is spelled "nameCouselor" and must stay that way to match the server.
         */
        @SerializedName("nameCouselor")
        @Expose
        private String nameCouselor;
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        @SerializedName("requestPsychological")
        @Expose
        private long requestPsychological;
        /**
         * Split this on commas to list each name. For example, "A,B" comes with totalTest 2,
         * though nothing here checks that the split count and totalTest agree.
         */
        @SerializedName("testName")
        @Expose
        private String testName;
        @SerializedName("totalTest")
        @Expose
        private int totalTest;
        @SerializedName("fee")
        @Expose
        private int fee;

        public String getNameCouselor() {
            return nameCouselor;
        }

        public Integer getLevelVip() {
            return levelVip;
        }

        public long getRequestPsychological() {
            return requestPsychological;
        }

        public String getTestName() {
            return testName;
        }

        public int getTotalTest() {
            return totalTest;
        }

        public int getFee() {
            return fee;
        }
    }
}
