package com.ralvovio.presentation.entity;

import com.ralvovio.presentation.bean.User;

/**
 * The user-info and subscription answers: the user under "data".
 */
public class UserEntity2 extends ResponseEntity {
    /**
     * info() reads the balance from one of these answers and the rest from the other.
     */
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
