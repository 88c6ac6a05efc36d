package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a counseling room request. Status 100 carries only a message.
 */
public class RoomIDResponse {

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
     * roomId is null while the room is not opened yet.
     */
    public class Data {

        @SerializedName("roomId")
        @Expose
        private String roomId;

        public String getRoomId() {
            return roomId;
        }
    }
}
