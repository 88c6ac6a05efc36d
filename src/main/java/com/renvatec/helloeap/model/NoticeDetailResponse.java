/*
 * Maps the JSON reply for a single notice, read with Gson. Status and message sit beside a data
 * object, which wraps one notice with its title, HTML body and creation time. Callers walk
 * getData() then getNoticeDetail(), and must null-check each step, because a reply without those
 * keys leaves the field null.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one notice.
 */
public class NoticeDetailResponse {

    /**
     * Null when the reply has no "data" key.
     */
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
     * Wraps the notice.
     */
    public class Data {

        @SerializedName("noticeDetail")
        @Expose
        private NoticeDetail noticeDetail;

        public NoticeDetail getNoticeDetail() {
            return noticeDetail;
        }
    }

    /**
     * The notice. content is HTML; createDate is a timestamp in milliseconds.
     */
    public class NoticeDetail {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content")
        @Expose
        private String content;
        /**
         * Primitive, so a missing key reads as 0 rather than null.
         */
        @SerializedName("createDate")
        @Expose
        private long createDate;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
