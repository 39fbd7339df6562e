/*
 * Casts its argument to a Descriptor and returns what DescriptorParser.parse gives for it.
 */
package com.ralvovio;

class ConverterFunction implements ArgFunction {
  public static final ConverterFunction INSTANCE = new ConverterFunction();
  
  public ConverterFunction() {}
  
  @Override
  public Object invoke(Object desc) {
    return DescriptorParser.parse((Descriptor) desc);
  }
}
