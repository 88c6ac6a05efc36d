/*
 * Plain holder of a time string plus chosen and morning flags; the getters and setters pass values
 * through unchanged.
 */
package com.renvatec.helloeap.model;

public class ReservationTime {
    private boolean isChoose = false;
    private String time;
    private boolean isMorning = false;


    /**
     * The parameter order is isMorning, isChoose, time, which is not the field order, so swapping
     * the two booleans still compiles.
     */
    public ReservationTime(boolean isMorning, boolean isChoose, String time) {
        this.isChoose = isChoose;
        this.isMorning = isMorning;
        this.time = time;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isMorning() {
        return isMorning;
    }

    public void setMorning(boolean morning) {
        isMorning = morning;
    }
}
