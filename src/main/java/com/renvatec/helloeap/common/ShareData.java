/*
 * Keeps a single process-wide instance that one screen writes and another reads through
 * getInstance(). Its id, type code, counselor id and two flags keep their values until clear() or
 * until the process ends.
 */
package com.renvatec.helloeap.common;

public class ShareData {

    static ShareData mInstance;
    int vudId = 0;
    /**
     * The type starts at 999, but clear() sets it to 0, so after a clear it no longer holds its
     * first value.
     */
    int type = 999;
    String counselorId = "";
    boolean voucher_click = false;
    boolean counseling_group_id = false;

    public boolean isCounseling_group_id() {
        return counseling_group_id;
    }

    public void setCounseling_group_id(boolean counseling_group_id) {
        this.counseling_group_id = counseling_group_id;
    }

    public boolean isVoucher_click() {
        return voucher_click;
    }

    public void setVoucher_click(boolean voucher_click) {
        this.voucher_click = voucher_click;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(String counselorId) {
        this.counselorId = counselorId;
    }

    public int getVudId() {
        return vudId;
    }

    public void setVudId(int vudId) {
        this.vudId = vudId;
    }


    /**
     * Only these three fields are reset. Both boolean flags keep whatever was last set.
     */
    public void clear() {
        vudId = 0;
        type = 0;
        counselorId = "";
    }

    /**
     * The instance is created on the first call and reused after that, with no locking around the
     * null check.
     */
    public static ShareData getInstance() {
        if (mInstance == null) {
            try {
                mInstance = new ShareData();
            } catch (Exception e) {

            }
        }
        return mInstance;
    }
}
