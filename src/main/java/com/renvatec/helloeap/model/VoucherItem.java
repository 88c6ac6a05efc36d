/*
 * Holds a vudId, a voucherName, a toDate and a checked flag, which Gson reads from the annotated
 * keys; the accessors pass values through.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherItem {

    @SerializedName("vudId")
    @Expose
    private Integer vudId;
    @SerializedName("voucherName")
    @Expose
    private String voucherName;
    @SerializedName("toDate")
    @Expose
    private Long toDate;

    /**
     * checked is also bound to a JSON key, so it is read from and written to payloads; as a
     * primitive it reads false when the key is absent, while the other fields stay null.
     */
    @SerializedName("checked")
    @Expose
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean check) {
        this.checked = check;
    }

    public Integer getVudId() {
        return vudId;
    }

    public void setVudId(Integer vudId) {
        this.vudId = vudId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public Long getToDate() {
        return toDate;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }
}
