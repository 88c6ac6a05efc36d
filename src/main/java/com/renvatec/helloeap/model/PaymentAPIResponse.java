package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a counseling payment: the voucher count left and, when the counselor is free, the new
 * session and its room.
 */
public class PaymentAPIResponse {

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
     * exists is 0 when the counselor is free and the session was opened.
     */
    public class Data {

        @SerializedName("currentVoucher")
        @Expose
        private int currentVoucher;
        @SerializedName("exists")
        @Expose
        private int exists;
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        @SerializedName("sessionId")
        @Expose
        private int sessionId;
        @SerializedName("roomId")
        @Expose
        private String roomId;

        public int getCurrentVoucher() {
            return currentVoucher;
        }

        public int getExists() {
            return exists;
        }

        public int getCounselorId() {
            return counselorId;
        }

        public int getSessionId() {
            return sessionId;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
