/*
 * Gson model of a payment check tied to a reservation. Beside the usual data/message/status
 * envelope, Data carries the reservation time and date, the counselor, the voucher counts and the
 * list of vouchers in use. Each field maps to its JSON key through @SerializedName and is kept
 * under an expose-only Gson setting through @Expose. Boxed types keep absent values null rather
 * than zero, so callers distinguish "missing" from 0.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckPaymentReservation {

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
     * Data is an inner class of CheckPaymentReservation, distinct from the Data classes of the
     * other CheckPayment models.
     */
    public class Data {

        /**
         * reservationTime is kept as the text the server sends, while reservationDate is numeric.
         * No shown code parses or validates the time string.
         */
        @SerializedName("reservationTime")
        @Expose
        private String reservationTime;
        /**
         * The Long type holds numbers beyond int range, and the field is null when the key is
         * absent.
         */
        @SerializedName("reservationDate")
        @Expose
        private Long reservationDate;
        @SerializedName("counselorId")
        @Expose
        private Integer counselorId;
        @SerializedName("useVoucherCnt")
        @Expose
        private Integer useVoucherCnt;
        @SerializedName("allUseVoucherCnt")
        @Expose
        private Integer allUseVoucherCnt;
        /**
         * Gson builds this list from the JSON array. An absent key leaves it null rather than
         * empty.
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

        public Integer getCounselorId() {
            return counselorId;
        }

        public void setCounselorId(Integer counselorId) {
            this.counselorId = counselorId;
        }

        /**
         * This returns the stored list itself, so changes a caller makes to it alter this object.
         */
        public ArrayList<VoucherList> getUseVoucherList() {
            return useVoucherList;
        }

        public void setUseVoucherList(ArrayList<VoucherList> useVoucherList) {
            this.useVoucherList = useVoucherList;
        }

        public Long getReservationDate() {
            return reservationDate;
        }

        public void setReservationDate(Long reservationDate) {
            this.reservationDate = reservationDate;
        }

        public String getReservationTime() {
            return reservationTime;
        }

        public void setReservationTime(String reservationTime) {
            this.reservationTime = reservationTime;
        }

        /**
         * VoucherList is one entry of useVoucherList, separate in type from the identically shaped
         * VoucherList classes elsewhere.
         */
        public class VoucherList {

            @SerializedName("voucherName")
            @Expose
            private String voucherName;
            @SerializedName("vudId")
            @Expose
            private Integer vudId;
            /**
             * A missing toDate leaves the field null, so getToDate can return null.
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
