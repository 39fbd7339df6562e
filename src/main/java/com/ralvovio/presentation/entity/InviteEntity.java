package com.ralvovio.presentation.entity;

import com.ralvovio.presentation.bean.Invite;

/**
 * The invite answer: the invites under "data".
 */
public class InviteEntity extends ResponseEntity {
    /**
     * invite() reads the codes in data to decide whether to make a first code.
     */
    private Invite data;

    public Invite getData() {
        return data;
    }

    public void setData(Invite data) {
        this.data = data;
    }
}
