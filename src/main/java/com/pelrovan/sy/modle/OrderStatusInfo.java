/*
 * Holds four counts and the msgRead flag. Counts are stored as ints but read back as Strings
 * through String.valueOf, so an unset count of 0 reads as "0" and 12 reads as "12". The flag
 * defaults to false, and the class is not Serializable.
 */
package com.pelrovan.sy.modle;

public class OrderStatusInfo {
    /**
     * collectCount : 0
     * payCount : 0
     * hairCount : 0
     * completeCount : 0
     * msgRead : true
     */

    private int collectCount;
    private int payCount;//支付
    private int hairCount;//发货
    private int completeCount;//完成
    private boolean msgRead;//消息是否已读

    public boolean isMsgRead() {
        return msgRead;
    }

    public void setMsgRead(boolean msgRead) {
        this.msgRead = msgRead;
    }

    /**
     * The getter returns a String while the setter takes an int, so reading a count and writing it
     * back needs Integer.parseInt in between.
     */
    public String getCollectCount() {
        return String.valueOf(collectCount);
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getPayCount() {
        return String.valueOf(payCount);
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public String getHairCount() {
        return String.valueOf(hairCount);
    }

    public void setHairCount(int hairCount) {
        this.hairCount = hairCount;
    }

    public String getCompleteCount() {
        return String.valueOf(completeCount);
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }
}
