package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of joining a video counseling room: the user's one-time password, the server time and the
 * disconnect count so far.
 */
public class JoinRoomResponse {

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
     * current is the server's time in milliseconds.
     */
    public class Data {

        @SerializedName("roomUserOtp")
        @Expose
        private RoomUserOtp roomUserOtp;
        @SerializedName("current")
        @Expose
        private long current;
        @SerializedName("disconnectCount")
        @Expose
        private int disconnectCount;

        public RoomUserOtp getRoomUserOtp() {
            return roomUserOtp;
        }

        public long getCurrent() {
            return current;
        }

        public int getDisconnectCount() {
            return disconnectCount;
        }
    }

    /**
     * Holds the one-time password handed to the video screen.
     */
    public class RoomUserOtp {

        @SerializedName("otp")
        @Expose
        private String otp;

        public String getOtp() {
            return otp;
        }
    }
}
