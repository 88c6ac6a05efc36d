/*
 * Maps one page of the member's notifications as parsed by Gson. The data object holds the page's
 * NotificationContent rows and, beside them, the paging counters a caller needs to decide whether
 * to fetch another page.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged reply of the member's notifications.
 */
public class NotificationResponse {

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
     * One page of notifications with the paging counters.
     */
    public class Data {

        @SerializedName("notifications")
        @Expose
        private List<NotificationContent> notifications;
        /**
         * The counters come from the server as they are and are primitive, so an absent key reads
         * as 0. Nothing here checks that currentPage lies within totalPage or that the row count
         * matches totalElement.
         */
        @SerializedName("totalPage")
        @Expose
        private int totalPage;
        @SerializedName("currentPage")
        @Expose
        private int currentPage;
        @SerializedName("totalElement")
        @Expose
        private int totalElement;

        public List<NotificationContent> getNotifications() {
            return notifications;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalElement() {
            return totalElement;
        }
    }
}
