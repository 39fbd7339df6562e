package com.ralvovio.presentation.bean;

import java.util.List;

/**
 * The commission settings: the withdrawal methods and the percent of an invited user's paid
 * orders that the inviter earns.
 */
public class InviteBackConfig {
    private List<String> withdrawMethods;
    /**
     * A whole percent: at 10, a paid order of 5000 cents earns the inviter 500 cents.
     */
    private int commissionRate;

    public List<String> getWithdrawMethods() {
        return withdrawMethods;
    }

    public void setWithdrawMethods(List<String> withdrawMethods) {
        this.withdrawMethods = withdrawMethods;
    }

    public int getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(int commissionRate) {
        this.commissionRate = commissionRate;
    }
}
