/*
 * Models the reply to a reservation confirmation: Gson reads data, message and status into this
 * envelope, and reads the nested data object into the inner Data class. Data carries the
 * reservation date and time, a counselor id, voucher and coin counts, and three numeric flags.
 * Every field is boxed, so any key missing from the payload leaves null.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReservationConfirmResponse {

    /**
     * Null when the reply carries no data object, so check it before reading any Data field.
     */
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
     * Non-static inner class: creating one in code needs an enclosing response, as in response.new
     * Data().
     */
    public class Data {
        @SerializedName("currentVoucher")
        @Expose
        private Integer currentVoucher;
        @SerializedName("voucherName")
        @Expose
        private String voucherName;
        /**
         * reservationDate is a Long while userReservationTime is a String, so the day and the slot
         * text arrive in different forms, and neither is parsed here.
         */
        @SerializedName("reservationDate")
        @Expose
        private Long reservationDate;
        @SerializedName("counselorId")
        @Expose
        private Integer counselorId;
        @SerializedName("userReservationTime")
        @Expose
        private String userReservationTime;
        /**
         * mindCheck, showPopup and success are Integer, not Boolean: the server must send numbers
         * for these keys, and a JSON true or false will not parse into them.
         */
        @SerializedName("mindCheck")
        @Expose
        private Integer mindCheck;
        @SerializedName("showPopup")
        @Expose
        private Integer showPopup;
        @SerializedName("success")
        @Expose
        private Integer success;
        /**
         * Null-check before unboxing: int coins = getCurrentCoin() throws NullPointerException
         * when the key was absent.
         */
        @SerializedName("currentCoin")
        @Expose
        private Integer currentCoin;

        public Integer getMindCheck() {
            return mindCheck;
        }

        public void setMindCheck(Integer mindCheck) {
            this.mindCheck = mindCheck;
        }

        public Integer getShowPopup() {
            return showPopup;
        }

        public void setShowPopup(Integer showPopup) {
            this.showPopup = showPopup;
        }

        public Integer getSuccess() {
            return success;
        }

        public void setSuccess(Integer success) {
            this.success = success;
        }

        public Long getReservationDate() {
            return reservationDate;
        }

        public void setReservationDate(Long reservationDate) {
            this.reservationDate = reservationDate;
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

        public String getUserReservationTime() {
            return userReservationTime;
        }

        public void setUserReservationTime(String userReservationTime) {
            this.userReservationTime = userReservationTime;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }
    }
}
