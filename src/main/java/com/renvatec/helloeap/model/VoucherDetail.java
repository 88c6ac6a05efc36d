/*
 * Holds the decoded reply describing one voucher: status and message, and a Data with the
 * voucher's text, type, ids and counseling group. Values are read through getters only, and
 * nothing here changes them after Gson fills them.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one usable voucher's details.
 */
public class VoucherDetail {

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
     * voucherType 7 is the psychological-test voucher; a counselingGroupId of 0 means the voucher
     * is not tied to a counseling group.
     */
    public class Data {

        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("voucherType")
        @Expose
        private int voucherType;
        @SerializedName("vudId")
        @Expose
        private int vudId;
        /**
         * Unlike the int ids beside it, this id decodes as a String, so a missing key gives null
         * rather than 0.
         */
        @SerializedName("counselorId")
        @Expose
        private String counselorId;
        @SerializedName("interpretTestResult")
        @Expose
        private int interpretTestResult;
        /**
         * Being an int, this field also decodes to 0 when the key is absent, which reads the same
         * as a voucher tied to no group.
         */
        @SerializedName("counselingGroupId")
        @Expose
        private int counselingGroupId;

        public String getContent() {
            return content;
        }

        public int getVoucherType() {
            return voucherType;
        }

        public int getVudId() {
            return vudId;
        }

        public String getCounselorId() {
            return counselorId;
        }

        public int getInterpretTestResult() {
            return interpretTestResult;
        }

        public int getCounselingGroupId() {
            return counselingGroupId;
        }
    }
}
