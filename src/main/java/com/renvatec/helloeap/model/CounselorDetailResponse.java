/*
 * Describes the JSON envelope of a single counselor lookup: data, message and status at the top,
 * where data wraps one counselor object. Values are read down the chain from this class to Data to
 * the nested Counselor, as in getData().getCounselor(), and each step needs a null check because a
 * missing key leaves that level null. Both nested classes are inner (non-static) classes. Gson can
 * still fill them unless inner-class serialization is disabled on its builder, but plain Java code
 * needs an enclosing instance to create one, as in response.new Data().
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Silences warnings about members that nothing calls; Gson fills the fields directly, so accessors
 * can go unused without affecting parsing.
 */
@SuppressWarnings("unused")
public class CounselorDetailResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is null when the key is absent. Comparing two Integer values with == tests identity,
     * not value, so use equals, or unbox only after a null check.
     */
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
     * This nested Counselor hides com.renvatec.helloeap.model.Counselor everywhere inside this file.
     * It has its own smaller set of keys. Its feeCounselor is a Long, while the top-level class
     * uses Integer for the same key.
     */
    public class Counselor {

        @SerializedName("counselorName")
        @Expose
        private String counselorName;
        @SerializedName("counselOnline")
        @Expose
        private Integer counselOnline;
        @SerializedName("level")
        @Expose
        private Integer level;
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        @SerializedName("introduce")
        @Expose
        private String introduce;
        @SerializedName("voucherNumber")
        @Expose
        private Integer voucherNumber;
        @SerializedName("feeCounselor")
        @Expose
        private Long feeCounselor;
        /**
         * Typed Long like feeCounselor, so fees beyond the int range parse here without an
         * exception.
         */
        @SerializedName("feeCounselor50minutes")
        @Expose
        private Long feeCounselor50minutes;
        /**
         * The JSON key contains underscores, and the field and accessor names copy it. The Java
         * names can be changed safely as long as the annotation keeps the key.
         */
        @SerializedName("counseling_50_minutes")
        @Expose
        private Integer counseling_50_minutes;
        @SerializedName("biography")
        @Expose
        private String biography;
        @SerializedName("thumbnailUrl")
        @Expose
        private String thumbnailUrl;
        /**
         * The key here is "point", while the package-level Counselor reads "points". Copying a
         * score between the two types has to map it by hand.
         */
        @SerializedName("point")
        @Expose
        private Float point;
        @SerializedName("likes")
        @Expose
        private Integer likes;
        @SerializedName("statusOnline")
        @Expose
        private Integer statusOnline;
        @SerializedName("counselingSessionIdNoComment")
        @Expose
        private Integer counselingSessionIdNoComment;
        /**
         * As a Boolean wrapper this has three states: true, false, and null for a missing key. So
         * if (getCanComment()) throws NullPointerException when the key was absent.
         */
        @SerializedName("canComment")
        @Expose
        private Boolean canComment;
        @SerializedName("certify")
        @Expose
        private String certify;

        public Integer getLevelVip() {
            return levelVip;
        }

        public void setLevelVip(Integer levelVip) {
            this.levelVip = levelVip;
        }

        public String getCounselorName() {
            return counselorName;
        }

        public void setCounselorName(String counselorName) {
            this.counselorName = counselorName;
        }

        public Integer getCounselOnline() {
            return counselOnline;
        }

        public void setCounselOnline(Integer counselOnline) {
            this.counselOnline = counselOnline;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public Integer getVoucherNumber() {
            return voucherNumber;
        }

        public void setVoucherNumber(Integer voucherNumber) {
            this.voucherNumber = voucherNumber;
        }

        public Long getFeeCounselor() {
            return feeCounselor;
        }

        public void setFeeCounselor(Long feeCounselor) {
            this.feeCounselor = feeCounselor;
        }

        public Long getFeeCounselor50minutes() {
            return feeCounselor50minutes;
        }

        public void setFeeCounselor50minutes(Long feeCounselor50minutes) {
            this.feeCounselor50minutes = feeCounselor50minutes;
        }

        public Integer getCounseling_50_minutes() {
            return counseling_50_minutes;
        }

        public void setCounseling_50_minutes(Integer counseling_50_minutes) {
            this.counseling_50_minutes = counseling_50_minutes;
        }

        public String getBiography() {
            return biography;
        }

        public void setBiography(String biography) {
            this.biography = biography;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public Float getPoint() {
            return point;
        }

        public void setPoint(Float point) {
            this.point = point;
        }

        public Integer getLikes() {
            return likes;
        }

        public void setLikes(Integer likes) {
            this.likes = likes;
        }

        public Integer getStatusOnline() {
            return statusOnline;
        }

        public void setStatusOnline(Integer statusOnline) {
            this.statusOnline = statusOnline;
        }

        public Integer getCounselingSessionIdNoComment() {
            return counselingSessionIdNoComment;
        }

        public void setCounselingSessionIdNoComment(Integer counselingSessionIdNoComment) {
            this.counselingSessionIdNoComment = counselingSessionIdNoComment;
        }

        public Boolean getCanComment() {
            return canComment;
        }

        public void setCanComment(Boolean canComment) {
            this.canComment = canComment;
        }

        public String getCertify() {
            return certify;
        }

        public void setCertify(String certify) {
            this.certify = certify;
        }

    }

    /**
     * The counselor field here resolves to the nested Counselor. Keys that only the package-level
     * Counselor declares, such as id, are silently skipped by Gson when it reads data.counselor.
     */
    public class Data {

        @SerializedName("counselor")
        @Expose
        private Counselor counselor;

        public Counselor getCounselor() {
            return counselor;
        }

        public void setCounselor(Counselor counselor) {
            this.counselor = counselor;
        }

    }
}
