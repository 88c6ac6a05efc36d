/*
 * Maps one JSON object of counselor data onto typed fields for Gson, with one getter and setter
 * per field and no other logic. Each @SerializedName fixes the JSON key, so renaming a Java field
 * leaves the wire format alone, while editing an annotation string changes which key is read.
 * @Expose only matters when the Gson instance is built with excludeFieldsWithoutExposeAnnotation;
 * every field here carries it, so both modes read the same keys. Nothing is validated, and an
 * absent or null key leaves a wrapper-typed field null.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Counselor {

    /**
     * Integer fields accept only JSON numbers that fit in an int. A fraction such as 2.5, or a
     * value past 2147483647, makes Gson throw a JsonSyntaxException for the whole parse, while 2.0
     * is accepted and read as 2.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("counselorNumber")
    @Expose
    private Integer counselorNumber;
    @SerializedName("counselorType")
    @Expose
    private Integer counselorType;
    @SerializedName("accountBankNumber")
    @Expose
    private String accountBankNumber;
    @SerializedName("accountBankHolder")
    @Expose
    private String accountBankHolder;
    @SerializedName("level")
    @Expose
    private Integer level;
    @SerializedName("levelVip")
    @Expose
    private Integer levelVip;
    @SerializedName("renvatecRecommend")
    @Expose
    private Integer renvatecRecommend;
    @SerializedName("feeCounselor")
    @Expose
    private Integer feeCounselor;
    @SerializedName("counselNumber")
    @Expose
    private String counselNumber;
    @SerializedName("counselOnline")
    @Expose
    private Integer counselOnline;
    /**
     * Float keeps about seven significant digits, so a value such as 4.56789123 is read back
     * rounded.
     */
    @SerializedName("points")
    @Expose
    private Float points;
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("guidanceUsername")
    @Expose
    private String guidanceUsername;
    @SerializedName("guidancePassword")
    @Expose
    private String guidancePassword;
    @SerializedName("mbtiCertificate")
    @Expose
    private String mbtiCertificate;
    @SerializedName("mmticCertificate")
    @Expose
    private String mmticCertificate;
    @SerializedName("introduce")
    @Expose
    private String introduce;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("thumbnailName")
    @Expose
    private String thumbnailName;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Object-typed fields take whatever JSON shape arrives. With Gson's default handling, an
     * object becomes a map, an array becomes a list, a number becomes a Double and null stays
     * null. Readers must check the runtime type before casting.
     */
    @SerializedName("pauseReason")
    @Expose
    private Object pauseReason;
    @SerializedName("isFromAssesta")
    @Expose
    private Integer isFromAssesta;
    /**
     * No range or scale is checked here; the Float holds whatever number the JSON carries.
     */
    @SerializedName("profitPercent")
    @Expose
    private Float profitPercent;
    @SerializedName("isDelete")
    @Expose
    private Integer isDelete;
    /**
     * Unlike createDate and updateDate, this date is untyped. A numeric value arrives as a Double,
     * so 1500 reads back as 1500.0, and a text value arrives as a String.
     */
    @SerializedName("acceptCounselorDate")
    @Expose
    private Object acceptCounselorDate;
    /**
     * Long accepts the full 64-bit range that an Integer field would reject with an exception.
     */
    @SerializedName("createDate")
    @Expose
    private Long createDate;
    @SerializedName("updateDate")
    @Expose
    private Long updateDate;
    /**
     * The field is typed Object even though the key names a list. A JSON array lands as a list of
     * untyped elements, and each nested object in it is a map, not a model class.
     */
    @SerializedName("listOfCounselorField")
    @Expose
    private Object listOfCounselorField;
    @SerializedName("counselingCenter")
    @Expose
    private Object counselingCenter;
    @SerializedName("bank")
    @Expose
    private Object bank;
    @SerializedName("listOfCounselorTemp")
    @Expose
    private Object listOfCounselorTemp;
    @SerializedName("listOfCounselingSession")
    @Expose
    private Object listOfCounselingSession;
    @SerializedName("user")
    @Expose
    private Object user;
    /**
     * The Java name differs from its JSON key "reservPossible", and only the annotation decides
     * which key is read. As a primitive boolean it stays false when the key is missing or sent as
     * null, so a missing value and an explicit false look the same.
     */
    @SerializedName("reservPossible")
    @Expose
    private boolean isStatusReserv;
    @SerializedName("statusOnline")
    @Expose
    private Integer statusOnline;

    /**
     * Like every wrapper getter here, this returns null when the key was absent; unboxing that
     * null into an int throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCounselorNumber() {
        return counselorNumber;
    }

    public void setCounselorNumber(Integer counselorNumber) {
        this.counselorNumber = counselorNumber;
    }

    public Integer getCounselorType() {
        return counselorType;
    }

    public void setCounselorType(Integer counselorType) {
        this.counselorType = counselorType;
    }

    public String getAccountBankNumber() {
        return accountBankNumber;
    }

    public void setAccountBankNumber(String accountBankNumber) {
        this.accountBankNumber = accountBankNumber;
    }

    public String getAccountBankHolder() {
        return accountBankHolder;
    }

    public void setAccountBankHolder(String accountBankHolder) {
        this.accountBankHolder = accountBankHolder;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getLevelVip() {
        return levelVip;
    }

    public void setLevelVip(Integer levelVip) {
        this.levelVip = levelVip;
    }

    public Integer getRenvatecRecommend() {
        return renvatecRecommend;
    }

    public void setRenvatecRecommend(Integer renvatecRecommend) {
        this.renvatecRecommend = renvatecRecommend;
    }

    public Integer getFeeCounselor() {
        return feeCounselor;
    }

    public void setFeeCounselor(Integer feeCounselor) {
        this.feeCounselor = feeCounselor;
    }

    /**
     * This is a different key from counselorNumber and a different type, String instead of
     * Integer, so any text value arrives unchanged.
     */
    public String getCounselNumber() {
        return counselNumber;
    }

    public void setCounselNumber(String counselNumber) {
        this.counselNumber = counselNumber;
    }

    public Integer getCounselOnline() {
        return counselOnline;
    }

    public void setCounselOnline(Integer counselOnline) {
        this.counselOnline = counselOnline;
    }

    public Float getPoints() {
        return points;
    }

    public void setPoints(Float points) {
        this.points = points;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public String getGuidanceUsername() {
        return guidanceUsername;
    }

    public void setGuidanceUsername(String guidanceUsername) {
        this.guidanceUsername = guidanceUsername;
    }

    public String getGuidancePassword() {
        return guidancePassword;
    }

    public void setGuidancePassword(String guidancePassword) {
        this.guidancePassword = guidancePassword;
    }

    public String getMbtiCertificate() {
        return mbtiCertificate;
    }

    public void setMbtiCertificate(String mbtiCertificate) {
        this.mbtiCertificate = mbtiCertificate;
    }

    public String getMmticCertificate() {
        return mmticCertificate;
    }

    public void setMmticCertificate(String mmticCertificate) {
        this.mmticCertificate = mmticCertificate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getPauseReason() {
        return pauseReason;
    }

    public void setPauseReason(Object pauseReason) {
        this.pauseReason = pauseReason;
    }

    public Integer getIsFromAssesta() {
        return isFromAssesta;
    }

    public void setIsFromAssesta(Integer isFromAssesta) {
        this.isFromAssesta = isFromAssesta;
    }

    public Float getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(Float profitPercent) {
        this.profitPercent = profitPercent;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Object getAcceptCounselorDate() {
        return acceptCounselorDate;
    }

    public void setAcceptCounselorDate(Object acceptCounselorDate) {
        this.acceptCounselorDate = acceptCounselorDate;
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

    public Object getListOfCounselorField() {
        return listOfCounselorField;
    }

    public void setListOfCounselorField(Object listOfCounselorField) {
        this.listOfCounselorField = listOfCounselorField;
    }

    public Object getCounselingCenter() {
        return counselingCenter;
    }

    public void setCounselingCenter(Object counselingCenter) {
        this.counselingCenter = counselingCenter;
    }

    public Object getBank() {
        return bank;
    }

    public void setBank(Object bank) {
        this.bank = bank;
    }

    public Object getListOfCounselorTemp() {
        return listOfCounselorTemp;
    }

    public void setListOfCounselorTemp(Object listOfCounselorTemp) {
        this.listOfCounselorTemp = listOfCounselorTemp;
    }

    public Object getListOfCounselingSession() {
        return listOfCounselingSession;
    }

    public void setListOfCounselingSession(Object listOfCounselingSession) {
        this.listOfCounselingSession = listOfCounselingSession;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public Integer getStatusOnline() {
        return statusOnline;
    }

    public void setStatusOnline(Integer statusOnline) {
        this.statusOnline = statusOnline;
    }

    /**
     * The accessor pair is named getStatusReserv/setStatusReserv rather than following the field
     * name, so bean-based tools see a property called statusReserv. Gson is unaffected because it
     * reads the field itself under its annotated key.
     */
    public boolean getStatusReserv() {
        return isStatusReserv;
    }

    public void setStatusReserv(boolean StatusReserv) {
        isStatusReserv = StatusReserv;
    }

}
