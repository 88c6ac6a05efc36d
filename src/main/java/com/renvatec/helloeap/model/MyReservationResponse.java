/*
 * Maps the member's reservation list reply from JSON via Gson. Status and message sit at the top
 * level, then Data holds a flat list of Reservations. Each entry carries the reservation id, the
 * counselor's id, name, thumbnail and VIP level, the start time and the cancel flag. It has no end
 * time or likes count, which DetailReservationResponse.ReservationDetail carries.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the member's reservations.
 */
public class MyReservationResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * status is boxed, so it is null when the key is absent and must be null-checked before it is
     * compared as an int.
     */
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
     * reservationsList is null when the server sends no list.
     */
    public class Data {

        @SerializedName("reservationsList")
        @Expose
        private List<Reservations> reservationsList;

        public List<Reservations> getReservationsList() {
            return reservationsList;
        }
    }

    /**
     * One reservation. isCancelCounseling is 1 when it was cancelled; startTimeCounseling is in
     * milliseconds.
     */
    public class Reservations {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        @SerializedName("fullNameCounselor")
        @Expose
        private String fullNameCounselor;
        /**
         * Boxed, so null when absent rather than 0.
         */
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        @SerializedName("startTimeCounseling")
        @Expose
        private long startTimeCounseling;
        @SerializedName("thumbnailUrlCounselor")
        @Expose
        private String thumbnailUrlCounselor;
        /**
         * A missing key leaves 0, so a reservation reads as not cancelled unless the server sends
         * 1.
         */
        @SerializedName("isCancelCounseling")
        @Expose
        private int isCancelCounseling;

        public int getId() {
            return id;
        }

        public int getCounselorId() {
            return counselorId;
        }

        public String getFullNameCounselor() {
            return fullNameCounselor;
        }

        public Integer getLevelVip() {
            return levelVip;
        }

        public long getStartTimeCounseling() {
            return startTimeCounseling;
        }

        public String getThumbnailUrlCounselor() {
            return thumbnailUrlCounselor;
        }

        public int getIsCancelCounseling() {
            return isCancelCounseling;
        }
    }
}
