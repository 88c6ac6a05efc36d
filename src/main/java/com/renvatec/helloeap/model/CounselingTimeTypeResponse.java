package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply telling which counseling lengths a counselor can take right now.
 */
public class CounselingTimeTypeResponse {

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
     * canCounseling30, canCounseling50 and exists are "0" or "1" strings. vudIdType is the length
     * in minutes (30 or 50) that the chosen voucher allows.
     */
    public class Data {

        @SerializedName("canCounseling30")
        @Expose
        private String canCounseling30;
        @SerializedName("canCounseling50")
        @Expose
        private String canCounseling50;
        @SerializedName("vudIdType")
        @Expose
        private int vudIdType;
        @SerializedName("exists")
        @Expose
        private String exists;

        public String getCanCounseling30() {
            return canCounseling30;
        }

        public String getCanCounseling50() {
            return canCounseling50;
        }

        public int getVudIdType() {
            return vudIdType;
        }

        public String getExists() {
            return exists;
        }
    }
}
