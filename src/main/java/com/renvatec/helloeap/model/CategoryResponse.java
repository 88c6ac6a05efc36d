package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the counseling topic categories: "data" holds the topic list and two notice flags.
 */
public class CategoryResponse {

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
     * newPDFExist is 1 when a new test-interpretation notice is to be shown.
     */
    public class Data {

        @SerializedName("newPDFExist")
        @Expose
        private int newPDFExist;
        @SerializedName("interpretTestResult")
        @Expose
        private int interpretTestResult;
        @SerializedName("list")
        @Expose
        private List<Datum> list;

        public int getNewPDFExist() {
            return newPDFExist;
        }

        public int getInterpretTestResult() {
            return interpretTestResult;
        }

        public List<Datum> getList() {
            return list;
        }
    }

    /**
     * One counseling topic. listConCuaCha holds its sub-topics and is null when it has none. id is
     * boxed so that List.remove(Object) removes it by value.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("decription")
        @Expose
        private String decription;
        @SerializedName("imageCheckUrl")
        @Expose
        private String imageCheckUrl;
        @SerializedName("imageUncheckUrl")
        @Expose
        private String imageUncheckUrl;
        @SerializedName("listConCuaCha")
        @Expose
        private List<Topic> listConCuaCha;

        public Integer getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public String getDecription() {
            return decription;
        }

        public String getImageCheckUrl() {
            return imageCheckUrl;
        }

        public String getImageUncheckUrl() {
            return imageUncheckUrl;
        }

        public List<Topic> getListConCuaCha() {
            return listConCuaCha;
        }
    }
}
