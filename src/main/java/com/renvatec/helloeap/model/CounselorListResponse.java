/*
 * Maps the paged counselor list reply from JSON via Gson. The top level holds status and message,
 * and the inner Data holds this page's Counselor entries along with totalPages, currentPage and
 * totalElements.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged reply of the counselor list.
 */
public class CounselorListResponse {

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
     * content holds this page's counselors, with the paging counters beside it.
     */
    public class Data {

        @SerializedName("content")
        @Expose
        private List<Counselor> content;
        /**
         * These counter keys are plural (totalPages, totalElements), unlike the singular keys in
         * CounselorCommentResponse.Data, so each Data class only matches its own reply. An absent
         * key leaves the int at 0.
         */
        @SerializedName("totalPages")
        @Expose
        private int totalPages;
        @SerializedName("currentPage")
        @Expose
        private int currentPage;
        @SerializedName("totalElements")
        @Expose
        private int totalElements;

        public List<Counselor> getContent() {
            return content;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalElements() {
            return totalElements;
        }
    }
}
