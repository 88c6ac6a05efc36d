package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of marking a notification read.
 */
public class ReadNotificationResponse {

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
     * existsRating is 1 when the counseling it points at has already been rated.
     */
    public class Data {

        @SerializedName("existsRating")
        @Expose
        private int existsRating;

        public int getExistsRating() {
            return existsRating;
        }
    }
}
