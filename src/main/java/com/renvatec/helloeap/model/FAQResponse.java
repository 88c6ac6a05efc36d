package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the FAQ list.
 */
public class FAQResponse {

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
     * Wraps the FAQ entries in server order.
     */
    public class Data {

        @SerializedName("faqs")
        @Expose
        private List<Faq> faqs;

        public List<Faq> getFaqs() {
            return faqs;
        }
    }

    /**
     * One question and its answer; content is HTML shown in the detail screen.
     */
    public class Faq {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content")
        @Expose
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
