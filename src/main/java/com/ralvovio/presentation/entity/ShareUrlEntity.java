package com.ralvovio.presentation.entity;

/**
 * The share-URL answer: the URL under "data".
 */
public class ShareUrlEntity extends ResponseEntity {
    /**
     * The share URL itself. shareUrl() passes on only this string.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
