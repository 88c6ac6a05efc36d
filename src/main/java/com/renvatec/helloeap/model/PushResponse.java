package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the unread notification count.
 */
public class PushResponse {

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
     * total is boxed and stays null when the key is absent.
     */
    public class Data {

        @SerializedName("total")
        @Expose
        private Integer total;

        public Integer getTotal() {
            return total;
        }
    }
}
