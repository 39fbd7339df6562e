/*
 * Function object passing a Descriptor argument to DescriptorParser.parse.
 */
package com.ralvovio;

class DescriptorParseFunction implements ArgFunction {
  public static final DescriptorParseFunction INSTANCE = new DescriptorParseFunction();

  public DescriptorParseFunction() {
  }

  @Override
  public Object invoke(Object value) {
    // Arguments that are not a Descriptor throw ClassCastException.
    return DescriptorParser.parse((Descriptor) value);
  }
}
