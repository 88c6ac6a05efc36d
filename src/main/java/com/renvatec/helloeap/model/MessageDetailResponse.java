/*
 * Maps the reply for a single note from JSON via Gson. Status and message sit at the top level,
 * then Data wraps one MessageDetail with the counselor's id and name, the note text and its
 * receive time. The note is reached through getData().getMessageDetail(), and either step is null
 * if its key is absent.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one note, received or sent.
 */
public class MessageDetailResponse {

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
     * Wraps the note.
     */
    public class Data {

        @SerializedName("messageDetail")
        @Expose
        private MessageDetail messageDetail;

        public MessageDetail getMessageDetail() {
            return messageDetail;
        }
    }

    /**
     * The note itself. recieveDate is a timestamp in milliseconds.
     */
    public class MessageDetail {

        /**
         * counselorId is an int, so a missing key reads as 0, while recieveDate below is a boxed
         * Long that stays null instead.
         */
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        @SerializedName("fullNameCounselor")
        @Expose
        private String fullNameCounselor;
        @SerializedName("contentMessage")
        @Expose
        private String contentMessage;
        @SerializedName("recieveDate")
        @Expose
        private Long recieveDate;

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
    }
}
