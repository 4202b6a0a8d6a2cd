/*
 * Serializable snapshot of a coin account: two totals, a grade, paging counts and one page of
 * change records. The outer object only stores what it is given; each
 * FictitiousCurrencyChangeListBean entry carries one change's reason, date text, id, type and
 * number.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

/**
 * description:帮帮币
 */
public class BangBangCoinsInfo implements Serializable {

    private int bbbTotal;
    private int currencyTotal;
    private int grade;
    /**
     * Paging counts are stored as received; no check ties totalPage to totalRecord or to the list
     * size.
     */
    private int totalRecord;
    private int totalPage;
    /**
     * Holds only the entries supplied; null until set.
     */
    private List<FictitiousCurrencyChangeListBean> fictitiousCurrencyChangeList;

    public int getBbbTotal() {
        return bbbTotal;
    }

    public void setBbbTotal(int bbbTotal) {
        this.bbbTotal = bbbTotal;
    }

    public int getCurrencyTotal() {
        return currencyTotal;
    }

    public void setCurrencyTotal(int currencyTotal) {
        this.currencyTotal = currencyTotal;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns the stored list reference directly, so edits through it change this object.
     */
    public List<FictitiousCurrencyChangeListBean> getFictitiousCurrencyChangeList() {
        return fictitiousCurrencyChangeList;
    }

    public void setFictitiousCurrencyChangeList(List<FictitiousCurrencyChangeListBean> fictitiousCurrencyChangeList) {
        this.fictitiousCurrencyChangeList = fictitiousCurrencyChangeList;
    }

    public static class FictitiousCurrencyChangeListBean implements Serializable {

        private String changeReason;
        /**
         * Kept as an unparsed string; callers must parse it themselves if they need a date value.
         */
        private String createDate;
        /**
         * A long, so ids beyond the int range fit.
         */
        private long fictitiousCurrencyChangeId;
        /**
         * An int whose values are not interpreted anywhere in this class.
         */
        private int fictitiousCurrencyChangeType;
        private int number;

        public String getChangeReason() {
            return changeReason;
        }

        public void setChangeReason(String changeReason) {
            this.changeReason = changeReason;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public long getFictitiousCurrencyChangeId() {
            return fictitiousCurrencyChangeId;
        }

        public void setFictitiousCurrencyChangeId(long fictitiousCurrencyChangeId) {
            this.fictitiousCurrencyChangeId = fictitiousCurrencyChangeId;
        }

        public int getFictitiousCurrencyChangeType() {
            return fictitiousCurrencyChangeType;
        }

        public void setFictitiousCurrencyChangeType(int fictitiousCurrencyChangeType) {
            this.fictitiousCurrencyChangeType = fictitiousCurrencyChangeType;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
