/*
 * One page of invoice title records. Each record has an id, an issue type, a title, an invoice
 * code, bank name and account, address, phone and a default flag.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class DebitInfo {

    /**
     * Comparing currentPage with totalPage shows whether another page exists.
     */
    private int currentPage;
    private int totalPage;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable so that one record can be handed to another screen through an Intent.
     */
    public static class ListBean implements Serializable {

        private long invoiceId;
        private int issueType;
        private String title;
        private String invoiceCode;
        private String bankName;
        private String bankAccount;
        private String address;
        private String tel;
        /**
         * Marks a default record, but nothing in this class stops several records from carrying
         * true.
         */
        private boolean defaultable;

        public long getInvoiceId() {
            return invoiceId;
        }

        public int getIssueType() {
            return issueType;
        }

        public String getTitle() {
            return title;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public boolean isDefaultable() {
            return defaultable;
        }
    }
}
