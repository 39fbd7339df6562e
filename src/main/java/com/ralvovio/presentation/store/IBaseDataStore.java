package com.ralvovio.presentation.store;

import com.ralvovio.presentation.bean.Notification;

import java.util.List;

import rx.Observable;

/**
 * The calls the view models make beside those IDataStore declares.
 */
public interface IBaseDataStore {
    Observable<List<Notification>> noticeAll();
}
