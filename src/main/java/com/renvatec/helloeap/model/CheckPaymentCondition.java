/*
 * Gson model of a payment-condition response: an envelope of data, message and status, whose Data
 * part carries popup, existence, payment, counselor, coin and voucher values. @SerializedName
 * binds each field to its JSON key. @Expose keeps the field when Gson is set to require that
 * annotation. All numbers are boxed, so any absent key leaves its field null.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPaymentCondition {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * status is Integer rather than int, so a response without status leaves it null. Unboxing
     * that value into an int throws NullPointerException.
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
     * Data is a non-static inner class, so each instance belongs to an enclosing
     * CheckPaymentCondition. It holds the contents of the "data" JSON object.
     */
    public class Data {

        /**
         * showPopup, exists and payment hold whatever number the server sends. No shown code
         * limits them to particular values.
         */
        @SerializedName("showPopup")
        @Expose
        private Integer showPopup;
        @SerializedName("exists")
        @Expose
        private Integer exists;
        @SerializedName("payment")
        @Expose
        private Integer payment;
        @SerializedName("counselorId")
        @Expose
        private Integer counselorId;
        /**
         * currentCoin and currentVoucher are plain counts as received. Nothing here checks that
         * they are non-negative.
         */
        @SerializedName("currentCoin")
        @Expose
        private Integer currentCoin;
        @SerializedName("currentVoucher")
        @Expose
        private Integer currentVoucher;
        @SerializedName("voucherName")
        @Expose
        private String voucherName;

        /**
         * The accessors only store and return fields, so each getter may return null when its key
         * was absent.
         */
        public Integer getShowPopup() {
            return showPopup;
        }

        public void setShowPopup(Integer showPopup) {
            this.showPopup = showPopup;
        }

        public Integer getExists() {
            return exists;
        }

        public void setExists(Integer exists) {
            this.exists = exists;
        }

        public Integer getPayment() {
            return payment;
        }

        public void setPayment(Integer payment) {
            this.payment = payment;
        }

        public Integer getCounselorId() {
            return counselorId;
        }

        public void setCounselorId(Integer counselorId) {
            this.counselorId = counselorId;
        }

        public Integer getCurrentCoin() {
            return currentCoin;
        }

        public void setCurrentCoin(Integer currentCoin) {
            this.currentCoin = currentCoin;
        }

        public Integer getCurrentVoucher() {
            return currentVoucher;
        }

        public void setCurrentVoucher(Integer currentVoucher) {
            this.currentVoucher = currentVoucher;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }

    }
}
