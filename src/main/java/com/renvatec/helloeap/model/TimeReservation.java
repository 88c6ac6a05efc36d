/*
 * Plain holder of a reservation time string with can-order and selected flags; the accessors pass
 * values through.
 */
package com.renvatec.helloeap.model;

public class TimeReservation {
    private String reservationTime;
    private boolean isCanOrder;
    private boolean isSelected;

    /**
     * Leaves reservationTime null and both flags false until the setters are called.
     */
    public TimeReservation() {
    }


    /**
     * The arguments follow field order: the time, then isCanOrder, then isSelected.
     */
    public TimeReservation(String reservationTime, boolean isCanOrder, boolean isSelected) {
        this.reservationTime = reservationTime;
        this.isCanOrder = isCanOrder;
        this.isSelected = isSelected;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public boolean isCanOrder() {
        return isCanOrder;
    }

    public void setCanOrder(boolean canOrder) {
        isCanOrder = canOrder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
