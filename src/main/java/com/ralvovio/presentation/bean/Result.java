package com.ralvovio.presentation.bean;

/**
 * The answer of a check-in: the reward (cents) added to the balance.
 */
public class Result {
    /**
     * In cents: a reward of 50 adds 0.50 to the balance.
     */
    private long reward;

    public long getReward() {
        return reward;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }
}
