package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the psychological test list: "data" is an array of entries, any of which may carry the
 * member's voucher list.
 */
public class PsychologicalTestListResponse {

    @SerializedName("data")
    @Expose
    private List<Data> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * voucherList is null on entries without vouchers.
     */
    public class Data {

        @SerializedName("voucherList")
        @Expose
        private List<VoucherList> voucherList;

        public List<VoucherList> getVoucherList() {
            return voucherList;
        }
    }

    /**
     * A test of the list. The screen only names the type.
     */
    public class PsychologicalTest {
    }

    /**
     * A test detail of the list. The screen only names the type.
     */
    public class PsychologicalTestDetail {
    }

    /**
     * One voucher and the ids of the tests it covers; psychoTestIdList may be null.
     */
    public class VoucherList {

        @SerializedName("psychoTestIdList")
        @Expose
        private List<Integer> psychoTestIdList;

        public List<Integer> getPsychoTestIdList() {
            return psychoTestIdList;
        }
    }
}
