package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the psychological test results: "data" lists one result per requested test.
 */
public class PsychologicalResultResponse {

    @SerializedName("data")
    @Expose
    private List<PsychologicalTestResult> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<PsychologicalTestResult> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * One test result with its files. statusDisable is 0 while the row can be opened; isShowMore is
     * the row's open state, kept on the object.
     */
    public class PsychologicalTestResult {

        @SerializedName("testName")
        @Expose
        private String testName;
        @SerializedName("statusDisable")
        @Expose
        private int statusDisable;
        @SerializedName("isShowMore")
        @Expose
        private boolean isShowMore;
        @SerializedName("userPsychologicalFiles")
        @Expose
        private List<UserPsychologicalFile> userPsychologicalFiles;

        public String getTestName() {
            return testName;
        }

        public int getStatusDisable() {
            return statusDisable;
        }

        public boolean getIsShowMore() {
            return isShowMore;
        }

        public void setIsShowMore(boolean isShowMore) {
            this.isShowMore = isShowMore;
        }

        public List<UserPsychologicalFile> getUserPsychologicalFiles() {
            return userPsychologicalFiles;
        }
    }

    /**
     * One result file. createDate is a timestamp in milliseconds and may be null.
     */
    public class UserPsychologicalFile {

        @SerializedName("createDate")
        @Expose
        private Long createDate;
        @SerializedName("fileUrl")
        @Expose
        private String fileUrl;

        public Long getCreateDate() {
            return createDate;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
