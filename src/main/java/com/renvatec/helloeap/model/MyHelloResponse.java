/*
 * Describes a Gson-parsed envelope whose data holds one summary object plus several flag and count
 * fields beside it. Values are read from the top-level data, message and status through Data down
 * to MyHello, and each level is null when its key is missing. Data and MyHello are inner
 * (non-static) classes, so Java code outside Gson can create them only through an enclosing
 * instance. Every numeric value is an Integer or Long wrapper, so callers should unbox only after
 * a null check.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MyHelloResponse {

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

    public class Data {

        @SerializedName("myHello")
        @Expose
        private MyHello myHello;
        /**
         * heartUser sits on Data while heart sits on MyHello. They are separate keys, and nothing
         * here keeps them in step.
         */
        @SerializedName("heartUser")
        @Expose
        private Integer heartUser;
        /**
         * This is an Integer flag, not a Boolean. A JSON true or false under this key makes Gson
         * throw, because the Integer adapter expects a number.
         */
        @SerializedName("disableButton")
        @Expose
        private Integer disableButton;
        @SerializedName("heartNumberConvert")
        @Expose
        private Integer heartNumberConvert;
        @SerializedName("voucherId")
        @Expose
        private Integer voucherId;

        public MyHello getMyHello() {
            return myHello;
        }

        public void setMyHello(MyHello myHello) {
            this.myHello = myHello;
        }

        public Integer getHeartUser() {
            return heartUser;
        }

        public void setHeartUser(Integer heartUser) {
            this.heartUser = heartUser;
        }

        public Integer getDisableButton() {
            return disableButton;
        }

        public void setDisableButton(Integer disableButton) {
            this.disableButton = disableButton;
        }

        public Integer getHeartNumberConvert() {
            return heartNumberConvert;
        }

        public void setHeartNumberConvert(Integer heartNumberConvert) {
            this.heartNumberConvert = heartNumberConvert;
        }

        public Integer getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(Integer voucherId) {
            this.voucherId = voucherId;
        }

    }

    public class MyHello {

        @SerializedName("fullname")
        @Expose
        private String fullname;
        @SerializedName("coin")
        @Expose
        private Integer coin;
        @SerializedName("voucherNumber")
        @Expose
        private Integer voucherNumber;
        @SerializedName("isReadMessage")
        @Expose
        private Integer isReadMessage;
        @SerializedName("heart")
        @Expose
        private Integer heart;
        @SerializedName("isShowMenu")
        @Expose
        private Integer isShowMenu;
        /**
         * Typed Long rather than Integer, so values beyond the int range still parse.
         */
        @SerializedName("earliestCounselingTime")
        @Expose
        private Long earliestCounselingTime;
        @SerializedName("statusCounselingTime")
        @Expose
        private Integer statusCounselingTime;
        /**
         * The key and the field keep the "is" prefix, while the accessors drop it. Bean tools
         * therefore see a property named MBTIPayment, but Gson still reads the field under its
         * annotated key.
         */
        @SerializedName("isMBTIPayment")
        @Expose
        private Integer isMBTIPayment;

        public Integer getMBTIPayment() {
            return isMBTIPayment;
        }

        public void setMBTIPayment(Integer isMBTIPayment) {
            this.isMBTIPayment = isMBTIPayment;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public Integer getCoin() {
            return coin;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public Integer getVoucherNumber() {
            return voucherNumber;
        }

        public void setVoucherNumber(Integer voucherNumber) {
            this.voucherNumber = voucherNumber;
        }

        public Long getEarliestCounselingTime() {
            return earliestCounselingTime;
        }

        public void setEarliestCounselingTime(Long earliestCounselingTime) {
            this.earliestCounselingTime = earliestCounselingTime;
        }

        /**
         * Unlike getMBTIPayment, these accessors keep the "is" prefix, so the bean property name
         * here is isReadMessage.
         */
        public Integer getIsReadMessage() {
            return isReadMessage;
        }

        public void setIsReadMessage(Integer isReadMessage) {
            this.isReadMessage = isReadMessage;
        }

        public Integer getHeart() {
            return heart;
        }

        public void setHeart(Integer heart) {
            this.heart = heart;
        }

        public Integer getIsShowMenu() {
            return isShowMenu;
        }

        public void setIsShowMenu(Integer isShowMenu) {
            this.isShowMenu = isShowMenu;
        }

        public Integer getStatusCounselingTime() {
            return statusCounselingTime;
        }

        public void setStatusCounselingTime(Integer statusCounselingTime) {
            this.statusCounselingTime = statusCounselingTime;
        }

    }
}
