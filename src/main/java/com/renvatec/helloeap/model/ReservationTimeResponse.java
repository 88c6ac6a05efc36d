/*
 * Maps the Gson-parsed free reservation slots on one day. The data object carries the day's
 * timestamp and one entry for each hour that still has openings. A caller builds each start time
 * from the hour and its minutes; for example, hour 14 with minutes [0, 30] offers 14:00 and 14:30.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the free reservation slots on one day.
 */
public class ReservationTimeResponse {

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
     * reservationDate is the day as a timestamp in milliseconds.
     */
    public class Data {

        @SerializedName("reservationTimes")
        @Expose
        private List<ReservationTime> reservationTimes;
        /**
         * Boxed Long, so it is null when the key is absent.
         */
        @SerializedName("reservationDate")
        @Expose
        private Long reservationDate;

        public List<ReservationTime> getReservationTimes() {
            return reservationTimes;
        }

        public Long getReservationDate() {
            return reservationDate;
        }
    }

    /**
     * The free start minutes within one hour of the day (0 to 23).
     */
    public class ReservationTime {

        @SerializedName("hour")
        @Expose
        private int hour;
        /**
         * Null when the key is absent. Each value is a minute offset within the hour, such as 30
         * for half past.
         */
        @SerializedName("minutes")
        @Expose
        private List<Integer> minutes;

        public int getHour() {
            return hour;
        }

        public List<Integer> getMinutes() {
            return minutes;
        }
    }
}
