package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the recorded start of a counseling session.
 */
public class StartTimeResponse {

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
     * startTime stays null while no start has been recorded. Both times are in milliseconds.
     */
    public class Data {

        @SerializedName("startTime")
        @Expose
        private Long startTime;
        @SerializedName("serverTime")
        @Expose
        private Long serverTime;

        public Long getStartTime() {
            return startTime;
        }

        public Long getServerTime() {
            return serverTime;
        }
    }
}
