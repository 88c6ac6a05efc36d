package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the promotion page shown after start: "data" holds the page's images, its show flag and
 * its message links.
 */
public class BusinessPageResponse {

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
     * isShow is 1 when the promotion dialog is to appear.
     */
    public class Data {

        @SerializedName("isShow")
        @Expose
        private Integer isShow;
        @SerializedName("backgroundUrl")
        @Expose
        private String backgroundUrl;
        @SerializedName("logoUrl")
        @Expose
        private String logoUrl;
        @SerializedName("listOfPromotionPageLink")
        @Expose
        private List<ListOfPromotionPageLink> listOfPromotionPageLink;

        public Integer getIsShow() {
            return isShow;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public List<ListOfPromotionPageLink> getListOfPromotionPageLink() {
            return listOfPromotionPageLink;
        }
    }

    /**
     * One message row of the promotion page. link may be null or empty, in which case the row opens
     * nothing.
     */
    public class ListOfPromotionPageLink {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("link")
        @Expose
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
