/*
 * Gson maps the company-name search reply onto these classes. The top level carries status,
 * message and data, and data holds the matches as InfoCompany rows of id and name.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the company-name search.
 */
public class Company {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so a reply without "status" leaves it null, and unboxing it would throw.
     */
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
     * companyList may be null or empty when nothing matches.
     */
    public class Data {

        @SerializedName("companyList")
        @Expose
        private List<InfoCompany> companyList;

        public List<InfoCompany> getCompanyList() {
            return companyList;
        }
    }

    /**
     * One company found by the search.
     */
    public class InfoCompany {

        /**
         * A primitive, so a missing "id" key reads as 0 rather than null.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("companyName")
        @Expose
        private String companyName;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
