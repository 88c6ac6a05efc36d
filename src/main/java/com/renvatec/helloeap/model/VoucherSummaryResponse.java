/*
 * Holds the decoded reply listing the member's vouchers: status and message, and a Data with a
 * count and the list itself.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the member's vouchers, usable or used.
 */
public class VoucherSummaryResponse {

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
     * totalVoucherByUser is the member's voucher count.
     */
    public class Data {

        /**
         * Decodes to 0 when the key is absent. It is read as sent and is not derived from the size
         * of voucherList.
         */
        @SerializedName("totalVoucherByUser")
        @Expose
        private int totalVoucherByUser;
        /**
         * Null when the key is absent, so check before iterating.
         */
        @SerializedName("voucherList")
        @Expose
        private List<Voucher> voucherList;

        public int getTotalVoucherByUser() {
            return totalVoucherByUser;
        }

        public List<Voucher> getVoucherList() {
            return voucherList;
        }
    }
}
