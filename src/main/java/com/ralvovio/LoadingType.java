package com.ralvovio;

/** How a list loads: its first page (Get) or the next one (More). */
public enum LoadingType {
  Get,
  More
}
