package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the mind-note sharing setting, read or just saved.
 */
public class MindNoteSettingResponse {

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
     * mindnoteShare is 0 when notes are not shared.
     */
    public class Data {

        @SerializedName("mindnoteShare")
        @Expose
        private int mindnoteShare;

        public int getMindnoteShare() {
            return mindnoteShare;
        }
    }
}
