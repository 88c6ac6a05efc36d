package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the new-notice check, which the settings menu reads.
 */
public class CheckNewNoticeResponse {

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
     * isShowIcon is 1 while a notice the member has not opened remains, else 0.
     */
    public class Data {

        @SerializedName("isShowIcon")
        @Expose
        private int isShowIcon;

        public int getIsShowIcon() {
            return isShowIcon;
        }
    }
}
