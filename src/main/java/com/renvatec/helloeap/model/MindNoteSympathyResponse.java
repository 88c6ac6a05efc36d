package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a sympathy toggle on a mind note: the new count and the user's own state.
 */
public class MindNoteSympathyResponse {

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
     * sympathyCount is the note's count after the toggle.
     */
    public class Data {

        @SerializedName("sympathyCount")
        @Expose
        private int sympathyCount;
        @SerializedName("mindnoteSympathy")
        @Expose
        private Sympathy mindnoteSympathy;

        public int getSympathyCount() {
            return sympathyCount;
        }

        public Sympathy getMindnoteSympathy() {
            return mindnoteSympathy;
        }
    }

    /**
     * The user's sympathy on the note, boxed as MindnoteEntities.Diary stores it.
     */
    public class Sympathy {

        @SerializedName("sympathyState")
        @Expose
        private Integer sympathyState;

        public Integer getSympathyState() {
            return sympathyState;
        }
    }
}
