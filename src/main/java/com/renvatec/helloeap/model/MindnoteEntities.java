/*
 * Holds one diary entry and an optional reply, parsed by Gson from an object with "diary" and
 * "reply" keys. Both parts are inner (non-static) classes with plain accessors and no logic, so
 * callers check getDiary() or getReply() for null first; a payload without a reply leaves reply
 * null. Numeric codes such as emotion, gender and sympathyState arrive as raw Integers and are not
 * checked against any range here.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MindnoteEntities {

    /**
     * Stays null when the JSON has no diary key; a key that is present, even with the value null,
     * is written by Gson.
     */
    @SerializedName("diary")
    @Expose
    private Diary diary = null;
    @SerializedName("reply")
    @Expose
    private Reply reply = null;


    public Diary getDiary() {
        return diary;
    }

    public void setDiary(Diary diary) {
        this.diary = diary;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public class Diary {

        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("mindnoteId")
        @Expose
        private Integer mindnoteId;
        @SerializedName("emotion")
        @Expose
        private Integer emotion;
        /**
         * Long accepts any whole 64-bit number, but a fractional value makes Gson throw a
         * JsonSyntaxException for the whole parse.
         */
        @SerializedName("diaryDate")
        @Expose
        private Long diaryDate;
        @SerializedName("sympathy")
        @Expose
        private Integer sympathy;
        @SerializedName("sympathyState")
        @Expose
        private Integer sympathyState;
        @SerializedName("gender")
        @Expose
        private Integer gender;
        /**
         * The key spelling "visiableStatus" must match the incoming JSON exactly; changing the
         * annotation text would stop this value from being read.
         */
        @SerializedName("visiableStatus")
        @Expose
        private Integer visiableStatus;

        public void setVisiableStatus(Integer visiableStatus) {
            this.visiableStatus = visiableStatus;
        }

        public Integer getVisiableStatus() {
            return visiableStatus;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public Integer getGender() {
            return gender;
        }

        public Integer getMindnoteId() {
            return mindnoteId;
        }

        public void setMindnoteId(Integer mindnoteId) {
            this.mindnoteId = mindnoteId;
        }

        public Integer getEmotion() {
            return emotion;
        }

        public void setEmotion(Integer emotion) {
            this.emotion = emotion;
        }

        public Long getDiaryDate() {
            return diaryDate;
        }

        public void setDiaryDate(Long diaryDate) {
            this.diaryDate = diaryDate;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Integer getSympathy() {
            return sympathy;
        }

        public void setSympathy(Integer sympathy) {
            this.sympathy = sympathy;
        }

        public Integer getSympathyState() {
            return sympathyState;
        }

        public void setSympathyState(Integer sympathyState) {
            this.sympathyState = sympathyState;
        }
    }

    /**
     * Filled only from the "reply" object; Gson ignores any key in it that has no matching field
     * below.
     */
    public class Reply {

        @SerializedName("counselorId")
        @Expose
        private Integer counselorId;
        @SerializedName("counselorName")
        @Expose
        private String counselorName;
        @SerializedName("reply")
        @Expose
        private String reply;
        @SerializedName("levelVip")
        @Expose
        private Integer levelVip;
        @SerializedName("replyDate")
        @Expose
        private Long replyDate;
        /**
         * As with visiableStatus, the annotation text "replyComplate" must match the JSON key
         * letter for letter, or the field stays null.
         */
        @SerializedName("replyComplate")
        @Expose
        private Integer replyComplate;
        @SerializedName("businessGubun")
        @Expose
        private Integer businessGubun;
        /**
         * For a List field Gson builds an ArrayList of the array's elements. A missing key keeps
         * null rather than an empty list, so iterate only after a null check.
         */
        @SerializedName("companyList")
        @Expose
        private List<String> companyList = null;

        public Integer getCounselorId() {
            return counselorId;
        }

        public void setCounselorId(Integer counselorId) {
            this.counselorId = counselorId;
        }

        public String getCounselorName() {
            return counselorName;
        }

        public void setCounselorName(String counselorName) {
            this.counselorName = counselorName;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public Integer getLevelVip() {
            return levelVip;
        }

        public void setLevelVip(Integer levelVip) {
            this.levelVip = levelVip;
        }

        public Long getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(Long replyDate) {
            this.replyDate = replyDate;
        }

        public Integer getReplyComplate() {
            return replyComplate;
        }

        public void setReplyComplate(Integer replyComplate) {
            this.replyComplate = replyComplate;
        }

        public Integer getBusinessGubun() {
            return businessGubun;
        }

        public void setBusinessGubun(Integer businessGubun) {
            this.businessGubun = businessGubun;
        }

        public List<String> getCompanyList() {
            return companyList;
        }

        public void setCompanyList(List<String> companyList) {
            this.companyList = companyList;
        }
    }
}
