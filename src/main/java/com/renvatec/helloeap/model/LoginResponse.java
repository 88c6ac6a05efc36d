package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of every login form. Status 100 means the ID or password did not match.
 */
public class LoginResponse {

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
     * token is the signed session token. login is 0 for a normal login, 1 for a dormant account, 2
     * for a withdrawn one, 3 for an expired password and 4 for a privacy-use notice. type is the
     * member type ("Y" for a business member).
     */
    public class Data {

        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("login")
        @Expose
        private int login;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("snsType")
        @Expose
        private int snsType;
        @SerializedName("marketingAgreement")
        @Expose
        private boolean marketingAgreement;

        public String getToken() {
            return token;
        }

        public int getLogin() {
            return login;
        }

        public String getType() {
            return type;
        }

        public int getSnsType() {
            return snsType;
        }

        public boolean getMarketingAgreement() {
            return marketingAgreement;
        }
    }
}
