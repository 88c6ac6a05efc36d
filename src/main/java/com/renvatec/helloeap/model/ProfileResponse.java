/*
 * Maps the Gson-parsed reply that loads the home screen. Status and message wrap a data object
 * that holds the member's account fields, counts of coins, vouchers and notifications, an optional
 * booked session and an optional list of recommended counselors. Callers reach all of it through
 * getData(), then branch on whether getCounselingSession() and getCounselors() are null. Boxed
 * counters stay null when a key is absent, while primitive ones fall back to 0, so the two kinds
 * need different checks.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the home screen's profile load: the member's details, the booked session if any and the
 * recommended counselors.
 */
public class ProfileResponse {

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
     * counselingSession is null when nothing is booked, and counselors is null when no counselor is
     * recommended.
     */
    public class Data {

        /**
         * coins, vouchers and notifications are boxed Integer, so check them for null before using
         * them in int arithmetic or comparisons.
         */
        @SerializedName("coins")
        @Expose
        private Integer coins;
        @SerializedName("vouchers")
        @Expose
        private Integer vouchers;
        @SerializedName("fullname")
        @Expose
        private String fullname;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("nationalCode")
        @Expose
        private String nationalCode;
        @SerializedName("phone")
        @Expose
        private String phone;
        /**
         * Primitive, so a missing gender key reads as 0. The numeric codes are not mapped to
         * labels here.
         */
        @SerializedName("gender")
        @Expose
        private int gender;
        /**
         * The JSON key is lower-case "companyid", unlike the camel-case "companyName" beside it,
         * and the field name follows the key exactly.
         */
        @SerializedName("companyid")
        @Expose
        private String companyid;
        @SerializedName("companyName")
        @Expose
        private String companyName;
        /**
         * Kept as the raw string the server sends. Nothing here parses it into a date.
         */
        @SerializedName("dayOfBirth")
        @Expose
        private String dayOfBirth;
        @SerializedName("id")
        @Expose
        private int id;
        /**
         * Holds a single count here, unlike the list of notifications in the paged notifications
         * reply.
         */
        @SerializedName("notifications")
        @Expose
        private Integer notifications;
        @SerializedName("counselingSession")
        @Expose
        private CounselingSession counselingSession;
        @SerializedName("counselors")
        @Expose
        private List<Counselor> counselors;

        public Integer getCoins() {
            return coins;
        }

        public Integer getVouchers() {
            return vouchers;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getNationalCode() {
            return nationalCode;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public String getCompanyid() {
            return companyid;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDayOfBirth() {
            return dayOfBirth;
        }

        public int getId() {
            return id;
        }

        public Integer getNotifications() {
            return notifications;
        }

        public CounselingSession getCounselingSession() {
            return counselingSession;
        }

        public List<Counselor> getCounselors() {
            return counselors;
        }
    }

    /**
     * The booked session. startTime and endTime are in milliseconds; counselorType 1 is an online
     * session.
     */
    public class CounselingSession {

        @SerializedName("id")
        @Expose
        private int id;
        /**
         * Both times are epoch milliseconds, so the session length in minutes is (endTime -
         * startTime) / 60000. For example, a gap of 3,000,000 ms is 50 minutes.
         */
        @SerializedName("startTime")
        @Expose
        private long startTime;
        @SerializedName("endTime")
        @Expose
        private long endTime;
        @SerializedName("counselorId")
        @Expose
        private int counselorId;
        /**
         * Primitive, so a missing key reads as 0, which differs from the online value 1.
         */
        @SerializedName("counselorType")
        @Expose
        private int counselorType;
        @SerializedName("counselorName")
        @Expose
        private String counselorName;
        /**
         * Boxed and left null when absent, unlike the primitive fields around it.
         */
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;

        public int getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getCounselorId() {
            return counselorId;
        }

        public int getCounselorType() {
            return counselorType;
        }

        public String getCounselorName() {
            return counselorName;
        }

        public Integer getLevelVip() {
            return levelVip;
        }
    }

    /**
     * One recommended counselor.
     */
    public class Counselor {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Passed on as sent. Nothing here checks that it is a loadable image address.
         */
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("counselorField")
        @Expose
        private String counselorField;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCounselorField() {
            return counselorField;
        }
    }
}
