/*
 * Wallet state: a total balance, a page count and a list of transfers, each with an int status, an
 * amount and a creation time string. Amounts are doubles, and the meaning of each transferStatus
 * value is not defined in this class.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class WalletInfo {

    private double totalBalance;
    private int totalPage;
    private List<TransfersBean> transfers;

    public double getTotalBalance() {
        return totalBalance;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<TransfersBean> getTransfers() {
        return transfers;
    }

    public static class TransfersBean {

        private int transferStatus;
        private double transferBalance;
        private String createTime;

        public int getTransferStatus() {
            return transferStatus;
        }

        public double getTransferBalance() {
            return transferBalance;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
