package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the days of a month that have a mind note.
 */
public class MindNoteByDateResponse {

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
     * mindNoteDayDates holds one timestamp in milliseconds per day with a note.
     */
    public class Data {

        @SerializedName("mindNoteDayDates")
        @Expose
        private List<Long> mindNoteDayDates;

        public List<Long> getMindNoteDayDates() {
            return mindNoteDayDates;
        }
    }
}
