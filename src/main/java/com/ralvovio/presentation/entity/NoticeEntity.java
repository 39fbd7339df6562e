package com.ralvovio.presentation.entity;

import com.ralvovio.presentation.bean.Notification;

/**
 * One notice as the server lists it.
 */
public class NoticeEntity extends Notification {
}
