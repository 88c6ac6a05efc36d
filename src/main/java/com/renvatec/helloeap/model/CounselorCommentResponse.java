/*
 * Maps a paged reply of counselor reviews from JSON through Gson. The top level holds status and
 * message. The inner Data holds one page of CounselorComment entries with the paging counters.
 * Every field is read only through getters, and each getter returns the stored reference as is.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged reply of a counselor's reviews.
 */
public class CounselorCommentResponse {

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
     * One page of reviews with the paging counters.
     */
    public class Data {

        @SerializedName("comments")
        @Expose
        private List<CounselorComment> comments;
        @SerializedName("currentPage")
        @Expose
        private int currentPage;
        /**
         * The int counters read as 0 when their key is absent, so a missing counter looks the same
         * as a counter of zero.
         */
        @SerializedName("totalElement")
        @Expose
        private int totalElement;
        @SerializedName("totalPage")
        @Expose
        private int totalPage;

        public List<CounselorComment> getComments() {
            return comments;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalElement() {
            return totalElement;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
