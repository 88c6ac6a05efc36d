/*
 * Holds the decoded reply to a request for sent notes: the status and message beside a Data whose
 * list carries each note's id, counselor, text and receive time. Gson fills the fields by their
 * @SerializedName keys, so a field may be renamed but its key may not.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the sent notes.
 */
public class SentResponse {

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
     * One sent note. recieveDate is a timestamp in milliseconds.
     */
    public class MessageList {

        /**
         * A missing id or counselorId decodes to 0, since these fields are primitives.
         */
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
         * Boxed Long, so a note without this key decodes to null rather than 0, and callers must
         * check before unboxing. The key keeps its spelling to match the JSON.
         */
        @SerializedName("recieveDate")
        @Expose
        private Long recieveDate;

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
    }
}
