package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A counseling sub-topic, listed under its parent CategoryResponse.Datum. id is boxed so that
 * List.remove(Object) removes it by value.
 */
public class Topic {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("imageCheckUrl")
    @Expose
    private String imageCheckUrl;
    @SerializedName("imageUncheckUrl")
    @Expose
    private String imageUncheckUrl;

    public Integer getId() {
        return id;
    }

    public String getImageCheckUrl() {
        return imageCheckUrl;
    }

    public String getImageUncheckUrl() {
        return imageUncheckUrl;
    }
}
