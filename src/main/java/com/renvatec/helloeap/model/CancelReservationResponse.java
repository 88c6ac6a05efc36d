package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a reservation cancel: "data" gives the voucher count left after the refund.
 */
public class CancelReservationResponse {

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
     * currentVoucher is a primitive, so a missing key reads as 0.
     */
    public class Data {

        @SerializedName("currentVoucher")
        @Expose
        private int currentVoucher;

        public int getCurrentVoucher() {
            return currentVoucher;
        }
    }
}
