package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a month's emotion graph.
 */
public class MindNoteGraphResponse {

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
     * mindnoteEmotionGrapList holds one emotion value per point in order; emotionAvg is the month's
     * average, shown as sent.
     */
    public class Data {

        @SerializedName("mindnoteEmotionGrapList")
        @Expose
        private List<Integer> mindnoteEmotionGrapList;
        @SerializedName("emotionAvg")
        @Expose
        private String emotionAvg;

        public List<Integer> getMindnoteEmotionGrapList() {
            return mindnoteEmotionGrapList;
        }

        public String getEmotionAvg() {
            return emotionAvg;
        }
    }
}
