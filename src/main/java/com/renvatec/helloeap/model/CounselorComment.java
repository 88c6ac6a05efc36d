package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review left on a counselor, as listed in CounselorCommentResponse.Data.
 */
public class CounselorComment {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }
}
