/*
 * Maps the Gson-parsed reply for the company information page. The page body sits two levels down,
 * under data and then a "termsOfServices" key, so callers read
 * getData().getTermsOfServices().getContent() and null-check each step.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the company information page.
 */
public class RenvatecCompInfoResponse {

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
     * Wraps the page.
     */
    public class Data {

        /**
         * The key is "termsOfServices" even though this reply carries the company information
         * page, so the name must match the server, not the screen.
         */
        @SerializedName("termsOfServices")
        @Expose
        private TermsOfServices termsOfServices;

        public TermsOfServices getTermsOfServices() {
            return termsOfServices;
        }
    }

    /**
     * The page; content is HTML.
     */
    public class TermsOfServices {

        @SerializedName("content")
        @Expose
        private String content;

        public String getContent() {
            return content;
        }
    }
}
