package com.ralvovio;

/** Possible UI states of a loading view. */
public enum LoadingState {
  /**
   * None shows nothing, while Empty means loading gave no data.
   */
  None, // 空状态，啥也不显示；
  NoMore, // 已经没有更多，
  Error, // 加载出错；
  Loading, // 正在加载；
  Empty // 已经为空；
}
