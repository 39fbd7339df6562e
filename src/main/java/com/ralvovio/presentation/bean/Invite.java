package com.ralvovio.presentation.bean;

import java.util.List;

/**
 * The user's invites: the invite codes, how many users signed up with them, and the commission
 * held (cents).
 */
public class Invite {
    private List<String> codes;
    private long count;
    /**
     * In cents, so 1250 means 12.50. invite() asks for a first code once when codes comes back
     * empty.
     */
    private long commission;

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCommission() {
        return commission;
    }

    public void setCommission(long commission) {
        this.commission = commission;
    }
}
