package com.ralvovio.presentation.entity;

/**
 * One commission record of the invite details (IRetrofit.inviteDetail); no caller reads its
 * fields.
 */
public class Commission {
}
