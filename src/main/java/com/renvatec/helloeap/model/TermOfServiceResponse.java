/*
 * Holds the decoded reply carrying the terms of service: a status and message, and a Data with the
 * terms text.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the terms of service.
 */
public class TermOfServiceResponse {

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
     * The terms; content is HTML.
     */
    public class Data {

        /**
         * Stays null when the reply has no content key, so a screen showing it must handle null.
         */
        @SerializedName("content")
        @Expose
        private String content;

        public String getContent() {
            return content;
        }
    }
}
