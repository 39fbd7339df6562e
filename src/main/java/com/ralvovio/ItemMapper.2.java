package com.ralvovio;

class ItemMapper implements ArgFunction {
  public static final ItemMapper INSTANCE = new ItemMapper();

  public ItemMapper() {
  }

  @Override
  public Object invoke(Object value) {
    // Any argument that is not a Context2 throws ClassCastException.
    return ItemHelper.toItem((Context2) value);
  }
}
