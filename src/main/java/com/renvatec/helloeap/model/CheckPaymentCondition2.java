/*
 * Gson model of a payment-check response, with a data/message/status envelope. Its Data part
 * carries the counselor, counseling type, voucher counts, a list of the vouchers in use and
 * mindCheck. VoucherList sits inside Data, so each entry belongs to a Data instance. Boxed fields
 * and the list stay null when their keys are absent, so callers check before unboxing or
 * iterating.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckPaymentCondition2 {


    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A missing status leaves this null, and unboxing it then throws NullPointerException.
     */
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
     * Data is an inner class of this response, separate from the Data classes of the other
     * CheckPayment models despite the shared field names.
     */
    public class Data {

        @SerializedName("counselorId")
        @Expose
        private Integer counselorId;
        @SerializedName("typeCounseling")
        @Expose
        private Integer typeCounseling;
        /**
         * useVoucherCnt and allUseVoucherCnt are stored as sent. Nothing here ties either count to
         * the size of useVoucherList.
         */
        @SerializedName("useVoucherCnt")
        @Expose
        private Integer useVoucherCnt;
        @SerializedName("allUseVoucherCnt")
        @Expose
        private Integer allUseVoucherCnt;
        /**
         * Gson fills this ArrayList from the JSON array. An absent key leaves it null, not empty.
         */
        @SerializedName("useVoucherList")
        @Expose
        private ArrayList<VoucherList> useVoucherList;
        @SerializedName("mindCheck")
        @Expose
        private Integer mindCheck;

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

        public Integer getCounselorId() {
            return counselorId;
        }

        public void setCounselorId(Integer counselorId) {
            this.counselorId = counselorId;
        }

        public Integer getTypeCounseling() {
            return typeCounseling;
        }

        public void setTypeCounseling(Integer typeCounseling) {
            this.typeCounseling = typeCounseling;
        }

        /**
         * This returns the stored list itself, not a copy, so a caller's changes to it alter this
         * object.
         */
        public ArrayList<VoucherList> getUseVoucherList() {
            return useVoucherList;
        }

        public void setUseVoucherList(ArrayList<VoucherList> useVoucherList) {
            this.useVoucherList = useVoucherList;
        }

        public Integer getMindCheck() {
            return mindCheck;
        }

        public void setMindCheck(Integer mindCheck) {
            this.mindCheck = mindCheck;
        }

        /**
         * VoucherList describes one entry of useVoucherList. Because it is nested in Data, its
         * Java type differs from the VoucherList types of the other models.
         */
        public class VoucherList {
            @SerializedName("vudId")
            @Expose
            private Integer vudId;
            @SerializedName("voucherName")
            @Expose
            private String voucherName;
            /**
             * toDate is a Long so large numeric values fit and an absent key stays null.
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
