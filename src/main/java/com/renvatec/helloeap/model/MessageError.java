/*
 * A read-only pair of an int status code and a message; with no setters, values arrive only
 * reflectively.
 */
package com.renvatec.helloeap.model;

public class MessageError {
    private String status_message = "";
    private int status_code;

    public int getStatusCode(){
        return status_code;
    }

    @SuppressWarnings("unused")
    public String getMessage(){
        return status_message;
    }

}
