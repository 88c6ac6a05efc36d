/*
 * Models the notification-settings reply: Gson reads the top-level data, message and status keys
 * into this envelope, and reads the data object into the inner Data class, whose fields hold one
 * value per notification category plus a marketingAgreement flag. The accessors only pass values
 * through; nothing is validated or converted.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettingResponse {

    /**
     * Null when the payload has no data key or it is JSON null, so check getData() before calling
     * any of its getters.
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
     * Data is a non-static inner class, so code that builds one directly needs an enclosing
     * response, as in response.new Data().
     */
    public class Data {
        @SerializedName("messageNotification")
        @Expose
        private Integer messageNotification;
        @SerializedName("reservationNotification")
        @Expose
        private Integer reservationNotification;
        /**
         * The only primitive field here: a missing key leaves it false, so absence cannot be told
         * from an explicit false, unlike the Integer settings, which stay null.
         */
        @SerializedName("marketingAgreement")
        @Expose
        private boolean marketingAgreement;
        @SerializedName("voucherNotification")
        @Expose
        private Integer voucherNotification;
        @SerializedName("mindnoteNotification")
        @Expose
        private Integer mindnoteNotification;

        @SerializedName("eventNoticeNotification")
        @Expose
        private Integer eventNoticeNotification;
        /**
         * The JSON key is matched exactly as spelled in the annotation; renaming the Java field is
         * harmless, but changing the annotation string stops the value from being read.
         */
        @SerializedName("iniquiryNotification")
        @Expose
        private Integer iniquiryNotification;

        public Integer getMindnoteNotification() {
            return mindnoteNotification;
        }

        public void setMindnoteNotification(Integer mindnoteNotification) {
            this.mindnoteNotification = mindnoteNotification;
        }

        public Integer getVoucherNotification() {
            return voucherNotification;
        }

        public void setVoucherNotification(Integer voucherNotification) {
            this.voucherNotification = voucherNotification;
        }

        public boolean getMarketingAgreement() {
            return marketingAgreement;
        }

        public void setMarketingAgreement(boolean marketingAgreement) {
            this.marketingAgreement = marketingAgreement;
        }

        public Integer getReservationNotification() {
            return reservationNotification;
        }

        public void setReservationNotification(Integer reservationNotification) {
            this.reservationNotification = reservationNotification;
        }

        public Integer getMessageNotification() {
            return messageNotification;
        }

        public void setMessageNotification(Integer messageNotification) {
            this.messageNotification = messageNotification;
        }

        public Integer getEventNoticeNotification() {
            return eventNoticeNotification;
        }

        public void setEventNoticeNotification(Integer eventNoticeNotification) {
            this.eventNoticeNotification = eventNoticeNotification;
        }

        public Integer getIniquiryNotification() {
            return iniquiryNotification;
        }

        public void setIniquiryNotification(Integer iniquiryNotification) {
            this.iniquiryNotification = iniquiryNotification;
        }
    }
}
