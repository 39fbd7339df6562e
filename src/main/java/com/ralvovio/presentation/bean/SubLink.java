package com.ralvovio.presentation.bean;

/**
 * The subscription part of the older user-info answer (UserEntity); nothing reads its fields.
 */
public class SubLink {
}
