/*
 * Maps the received-notes reply from JSON via Gson. Status and message sit at the top level, then
 * Data holds a list of MessageList entries, one per note. Each entry carries the counselor's id,
 * name, thumbnail and VIP level alongside the note text, its read state and its receive time.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the received notes.
 */
public class InboxResponse {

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
     * messageList is null when the server sends no list.
     */
    public class Data {

        @SerializedName("messageList")
        @Expose
        private List<MessageList> messageList;

        public List<MessageList> getMessageList() {
            return messageList;
        }
    }

    /**
     * One received note. statusMessage is 0 while the note is unread; recieveDate is a timestamp in
     * milliseconds.
     */
    public class MessageList {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        @SerializedName("fullNameCounselor")
        @Expose
        private String fullNameCounselor;
        @SerializedName("contentMessage")
        @Expose
        private String contentMessage;
        /**
         * recieveDate is a boxed Long, so it is null when the key is absent, and unboxing it to
         * long then throws NullPointerException. It is a long because millisecond values overflow
         * int.
         */
        @SerializedName("recieveDate")
        @Expose
        private Long recieveDate;
        /**
         * statusMessage is a primitive int, so a note whose reply lacks the key reads as 0, the
         * same as unread.
         */
        @SerializedName("statusMessage")
        @Expose
        private int statusMessage;
        /**
         * levelVip is boxed and stays null when absent, unlike the int fields, which fall back to
         * 0.
         */
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        @SerializedName("thumbnailUrlCounselor")
        @Expose
        private String thumbnailUrlCounselor;

        public int getId() {
            return id;
        }

        public int getCounselorId() {
            return counselorId;
        }

        public String getFullNameCounselor() {
            return fullNameCounselor;
        }

        public String getContentMessage() {
            return contentMessage;
        }

        public Long getRecieveDate() {
            return recieveDate;
        }

        public int getStatusMessage() {
            return statusMessage;
        }

        public Integer getLevelVip() {
            return levelVip;
        }

        public String getThumbnailUrlCounselor() {
            return thumbnailUrlCounselor;
        }
    }
}
