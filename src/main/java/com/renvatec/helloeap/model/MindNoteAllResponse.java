package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply carrying mind-note entries: the paged list, one day's note, or the note just created or
 * edited.
 */
public class MindNoteAllResponse {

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
     * mindnoteEntities holds the entries; totalPage is the page count of the paged list.
     */
    public class Data {

        @SerializedName("mindnoteEntities")
        @Expose
        private List<MindnoteEntities> mindnoteEntities;
        @SerializedName("totalPage")
        @Expose
        private int totalPage;

        public List<MindnoteEntities> getMindnoteEntities() {
            return mindnoteEntities;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
