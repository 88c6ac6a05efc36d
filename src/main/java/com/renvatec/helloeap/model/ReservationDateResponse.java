package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a counselor's reservation calendar for one month.
 */
public class ReservationDateResponse {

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
     * noReservationDates holds timestamps in milliseconds of days without a free slot; vudIdType is
     * 0, 30 or 50 and fixes the session length the voucher allows.
     */
    public class Data {

        @SerializedName("reservationDates")
        @Expose
        private List<ReservationDate> reservationDates;
        @SerializedName("noReservationDates")
        @Expose
        private List<Long> noReservationDates;
        @SerializedName("vudIdType")
        @Expose
        private int vudIdType;

        public List<ReservationDate> getReservationDates() {
            return reservationDates;
        }

        public List<Long> getNoReservationDates() {
            return noReservationDates;
        }

        public int getVudIdType() {
            return vudIdType;
        }
    }

    /**
     * One bookable day as a timestamp in milliseconds.
     */
    public class ReservationDate {

        @SerializedName("reservationDate")
        @Expose
        private Long reservationDate;

        public Long getReservationDate() {
            return reservationDate;
        }
    }
}
