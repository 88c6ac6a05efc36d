package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the psychological test history: "data" is an array of categories, each holding its tests
 * and their results.
 */
public class PsychologicalHistoryResponse {

    @SerializedName("data")
    @Expose
    private List<Data> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * One test category by name, such as "성격검사".
     */
    public class Data {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("list")
        @Expose
        private List<PsychologicalTest> list;

        public String getName() {
            return name;
        }

        public List<PsychologicalTest> getList() {
            return list;
        }
    }

    /**
     * One test of the category with its results.
     */
    public class PsychologicalTest {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("list")
        @Expose
        private List<PsychologicalHistory> list;

        public String getName() {
            return name;
        }

        public List<PsychologicalHistory> getList() {
            return list;
        }
    }

    /**
     * One result. date is a timestamp in milliseconds; fileUrl is "" while the result is pending.
     */
    public class PsychologicalHistory {

        @SerializedName("date")
        @Expose
        private Long date;
        @SerializedName("fileUrl")
        @Expose
        private String fileUrl;

        public Long getDate() {
            return date;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
