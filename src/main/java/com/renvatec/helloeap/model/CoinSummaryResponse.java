package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the coin history. Only its rows are read, through HistoryRecharge.
 */
public class CoinSummaryResponse {

    /**
     * One coin movement. isIncrease is 1 for a credit and anything else for a debit; createDate is
     * a timestamp in milliseconds and may be null.
     */
    public class HistoryRecharge {

        @SerializedName("isIncrease")
        @Expose
        private int isIncrease;
        @SerializedName("reason")
        @Expose
        private String reason;
        @SerializedName("currentCoin")
        @Expose
        private int currentCoin;
        @SerializedName("coin")
        @Expose
        private int coin;
        @SerializedName("createDate")
        @Expose
        private Long createDate;

        public int getIsIncrease() {
            return isIncrease;
        }

        public String getReason() {
            return reason;
        }

        public int getCurrentCoin() {
            return currentCoin;
        }

        public int getCoin() {
            return coin;
        }

        public Long getCreateDate() {
            return createDate;
        }
    }
}
