/*
 * Gson model of a response for the psychological-check payment. The data/message/status envelope
 * matches the other CheckPayment models, but Data keeps only the two voucher counts and the list
 * of vouchers in use. All fields are boxed or references, so any key missing from the JSON stays
 * null.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckPaymentPsychological {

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

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Data is an inner class of CheckPaymentPsychological. It has no counselor or counseling-type
     * fields, unlike CheckPaymentCondition2.Data.
     */
    public class Data {


        @SerializedName("useVoucherCnt")
        @Expose
        private Integer useVoucherCnt;
        @SerializedName("allUseVoucherCnt")
        @Expose
        private Integer allUseVoucherCnt;
        /**
         * An absent or empty "useVoucherList" gives null or an empty list respectively.
         */
        @SerializedName("useVoucherList")
        @Expose
        private ArrayList<VoucherList> useVoucherList;

        public Integer getUseVoucherCnt() {
            return useVoucherCnt;
        }

        public void setUseVoucherCnt(Integer useVoucherCnt) {
            this.useVoucherCnt = useVoucherCnt;
        }

        public Integer getAllUseVoucherCnt() {
            return allUseVoucherCnt;
        }

        public void setAllUseVoucherCnt(Integer allUseVoucherCnt) {
            this.allUseVoucherCnt = allUseVoucherCnt;
        }

        /**
         * This returns the stored list, not a copy.
         */
        public ArrayList<VoucherList> getUseVoucherList() {
            return useVoucherList;
        }

        public void setUseVoucherList(ArrayList<VoucherList> useVoucherList) {
            this.useVoucherList = useVoucherList;
        }

        /**
         * This VoucherList has the same three fields as CheckPaymentCondition2's, but the two are
         * distinct Java types and cannot be assigned to each other.
         */
        public class VoucherList {

            @SerializedName("voucherName")
            @Expose
            private String voucherName;
            @SerializedName("vudId")
            @Expose
            private Integer vudId;
            /**
             * toDate is a Long so a large number fits, and it is null when the entry omits it.
             */
            @SerializedName("toDate")
            @Expose
            private Long toDate;

            public Integer getVudId() {
                return vudId;
            }

            public void setVudId(Integer vudId) {
                this.vudId = vudId;
            }

            public String getVoucherName() {
                return voucherName;
            }

            public void setVoucherName(String voucherName) {
                this.voucherName = voucherName;
            }

            public Long getToDate() {
                return toDate;
            }

            public void setToDate(Long toDate) {
                this.toDate = toDate;
            }

        }

    }
}
