/*
 * Casts its argument to String and returns what StringMappings.map gives for it.
 */
package com.ralvovio;

class StringMapper implements ArgFunction {
	
	public static final StringMapper INSTANCE = new StringMapper();
  
  public StringMapper() {}

  @Override
  public Object invoke(Object string) {
    
    return StringMappings.map((String) string);
  }
}
