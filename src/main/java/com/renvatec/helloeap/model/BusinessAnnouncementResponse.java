package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the business-member announcement list: "data" holds the "announcements" array.
 */
public class BusinessAnnouncementResponse {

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
     * Wraps the announcement list. A missing "announcements" key leaves it null.
     */
    public class Data {

        @SerializedName("announcements")
        @Expose
        private List<Announcement> announcements;

        public List<Announcement> getAnnouncements() {
            return announcements;
        }
    }

    /**
     * One announcement row. createDate is a timestamp in milliseconds, and isShowIcon is 1 when the
     * row shows the new icon.
     */
    public class Announcement {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("createDate")
        @Expose
        private long createDate;
        @SerializedName("isShowIcon")
        @Expose
        private int isShowIcon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getIsShowIcon() {
            return isShowIcon;
        }
    }
}
