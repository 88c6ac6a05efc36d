/*
 * Models a success reply whose data object describes one voucher: Gson reads data, message and
 * status into this envelope and reads the nested object into the inner Data class. Data mixes
 * boxed and primitive fields: usedStatus and voucherType stay null when absent, but the dates and
 * the int ids fall back to 0, so a 0 from getFromDate() may mean the key was missing.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SucessResponse {
    /**
     * Null when the reply has no data key, so check it before calling any Data getter.
     */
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

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data {

        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("usedStatus")
        @Expose
        private Integer usedStatus;
        @SerializedName("voucherType")
        @Expose
        private Integer voucherType;
        @SerializedName("voucherName")
        @Expose
        private String voucherName;
        /**
         * Primitive longs: a missing key or a JSON null leaves 0, because Gson skips setting
         * primitive fields to null, so callers cannot tell an absent date from 0.
         */
        @SerializedName("toDate")
        @Expose
        private long toDate;
        @SerializedName("voucherUsedDate")
        @Expose
        private long voucherUsedDate;
        @SerializedName("fromDate")
        @Expose
        private long fromDate;
        /**
         * counselingGroupId and interpretTestResult are primitive ints and default to 0 when the
         * key is missing.
         */
        @SerializedName("counselingGroupId")
        @Expose
        private int counselingGroupId;
        @SerializedName("interpretTestResult")
        @Expose
        private int interpretTestResult;
        /**
         * counselorId is a String here, while ReservationConfirmResponse.Data holds it as an
         * Integer, so a value read from one cannot be assigned to the other without conversion.
         */
        @SerializedName("counselorId")
        @Expose
        private String counselorId;
        /**
         * vudId uses the same JSON key as VoucherItem.vudId, but here it is an int and reads 0
         * when absent, whereas VoucherItem leaves it null.
         */
        @SerializedName("vudId")
        @Expose
        private int vudId;

        public int getVudId() {
            return vudId;
        }

        public void setVudId(int vudId) {
            this.vudId = vudId;
        }

        public String getCounselorId() {
            return counselorId;
        }

        public void setCounselorId(String counselorId) {
            this.counselorId = counselorId;
        }

        public int getInterpretTestResult() {
            return interpretTestResult;
        }

        public void setInterpretTestResult(int interpretTestResult) {
            this.interpretTestResult = interpretTestResult;
        }

        public int getCounselingGroupId() {
            return counselingGroupId;
        }

        public void setCounselingGroupId(int counselingGroupId) {
            this.counselingGroupId = counselingGroupId;
        }

        public long getFromDate() {
            return fromDate;
        }

        public void setFromDate(long fromDate) {
            this.fromDate = fromDate;
        }

        public long getVoucherUsedDate() {
            return voucherUsedDate;
        }

        public void setVoucherUsedDate(long voucherUsedDate) {
            this.voucherUsedDate = voucherUsedDate;
        }

        public long getToDate() {
            return toDate;
        }

        public void setToDate(long toDate) {
            this.toDate = toDate;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }

        public Integer getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(Integer voucherType) {
            this.voucherType = voucherType;
        }

        public Integer getUsedStatus() {
            return usedStatus;
        }

        public void setUsedStatus(Integer usedStatus) {
            this.usedStatus = usedStatus;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


    }
}
