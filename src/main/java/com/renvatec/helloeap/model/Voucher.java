/*
 * Models one voucher record read from JSON by Gson, with ids, counselor and group, validity dates,
 * type and used state. Fields map to keys through @SerializedName, and most are boxed and stay
 * null when absent. The exception is counselingGroupId, a primitive int that reads 0.
 * setUsedStatus is the only accessor with logic: it takes text and parses it, so its setter and
 * getter types differ.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voucher {
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Primitive int: a missing counselingGroupId key leaves 0, so a 0 cannot be told from an
     * absent key.
     */
    @SerializedName("counselingGroupId")
    @Expose
    private int counselingGroupId;
    @SerializedName("counselorId")
    @Expose
    private String counselorId;
    @SerializedName("voucherUserId")
    @Expose
    private Integer voucherUserId;
    @SerializedName("grade")
    @Expose
    private Integer grade;
    /**
     * fromDate and toDate are Long, unlike the primitive long dates in SucessResponse.Data, so
     * here an absent date is null and must be checked before unboxing.
     */
    @SerializedName("fromDate")
    @Expose
    private Long fromDate;
    @SerializedName("toDate")
    @Expose
    private Long toDate;
    @SerializedName("counselingType")
    @Expose
    private Integer counselingType;
    /**
     * Gson sets this field directly by reflection, so a JSON number lands here without passing
     * through setUsedStatus.
     */
    @SerializedName("usedStatus")
    @Expose
    private Integer usedStatus;
    @SerializedName("createDate")
    @Expose
    private Long createDate;
    @SerializedName("updateDate")
    @Expose
    private Long updateDate;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("voucherType")
    @Expose
    private Integer voucherType;
    @SerializedName("voucherUsedDate")
    @Expose
    private Long voucherUsedDate;
    @SerializedName("voucherTypeName")
    @Expose
    private String voucherTypeName;
    @SerializedName("voucherName")
    @Expose
    private String voucherName;

    public int getCounselingGroupId() {
        return counselingGroupId;
    }

    public void setCounselingGroupId(int counselingGroupId) {
        this.counselingGroupId = counselingGroupId;
    }

    public String getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(String counselorId) {
        this.counselorId = counselorId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVoucherUserId() {
        return voucherUserId;
    }

    public void setVoucherUserId(Integer voucherUserId) {
        this.voucherUserId = voucherUserId;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public Long getToDate() {
        return toDate;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }

    public Integer getCounselingType() {
        return counselingType;
    }

    public void setCounselingType(Integer counselingType) {
        this.counselingType = counselingType;
    }

    /**
     * Returns an Integer while the setter takes a String, so
     * v.setUsedStatus(other.getUsedStatus()) does not compile; convert with String.valueOf only
     * when the value is not null.
     */
    public Integer getUsedStatus() {
        return usedStatus;
    }

    /**
     * Takes a String and parses it: "2" stores 2, null stores null, and text such as "abc" or " 2"
     * throws NumberFormatException from Integer.valueOf. The null check is needed because
     * Integer.valueOf(null) also throws NumberFormatException.
     */
    public void setUsedStatus(String usedStatus) {
        this.usedStatus = usedStatus == null ? null : Integer.valueOf(usedStatus);
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(Integer voucherType) {
        this.voucherType = voucherType;
    }

    public Long getVoucherUsedDate() {
        return voucherUsedDate;
    }

    public void setVoucherUsedDate(Long voucherUsedDate) {
        this.voucherUsedDate = voucherUsedDate;
    }

    public String getVoucherTypeName() {
        return voucherTypeName;
    }

    public void setVoucherTypeName(String voucherTypeName) {
        this.voucherTypeName = voucherTypeName;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }
}
