/*
 * Maps the reply for a single reservation from JSON via Gson through three levels: the top object
 * with status and message, then Data, then the ReservationDetail inside it. A caller reaches the
 * reservation through getData().getReservationDetail(), and either step is null when its key is
 * missing from the reply.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one reservation's details.
 */
public class DetailReservationResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * status is boxed, so it stays null when the key is absent and must be null-checked before it
     * is compared as an int.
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
     * Wraps the reservation.
     */
    public class Data {

        @SerializedName("reservationDetail")
        @Expose
        private ReservationDetail reservationDetail;

        public ReservationDetail getReservationDetail() {
            return reservationDetail;
        }
    }

    /**
     * The reservation. isCancelCounseling is 1 when it was cancelled and 2 when it is over; the
     * times are in milliseconds.
     */
    public class ReservationDetail {

        @SerializedName("id")
        @Expose
        private int id;
        /**
         * A reply without this key leaves 0, which matches neither the cancelled value nor the
         * finished one.
         */
        @SerializedName("isCancelCounseling")
        @Expose
        private int isCancelCounseling;
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        @SerializedName("fullNameCounselor")
        @Expose
        private String fullNameCounselor;
        /**
         * levelVip is boxed, unlike the other numbers here, so a missing or JSON null value reads
         * as null rather than 0.
         */
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        @SerializedName("likesCounselor")
        @Expose
        private int likesCounselor;
        /**
         * Both times are long because millisecond values overflow int: one day alone is 86,400,000
         * ms, and int tops out at 2,147,483,647, about 24.8 days.
         */
        @SerializedName("startTimeCounseling")
        @Expose
        private long startTimeCounseling;
        @SerializedName("endTimeCounseling")
        @Expose
        private long endTimeCounseling;
        @SerializedName("thumbnailUrlCounselor")
        @Expose
        private String thumbnailUrlCounselor;

        public int getId() {
            return id;
        }

        public int getIsCancelCounseling() {
            return isCancelCounseling;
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

        public int getLikesCounselor() {
            return likesCounselor;
        }

        public long getStartTimeCounseling() {
            return startTimeCounseling;
        }

        public long getEndTimeCounseling() {
            return endTimeCounseling;
        }

        public String getThumbnailUrlCounselor() {
            return thumbnailUrlCounselor;
        }
    }
}
