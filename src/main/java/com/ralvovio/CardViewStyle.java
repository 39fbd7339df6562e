/*
 * Holds mutable static int identifiers for the base, default, dark and light card view styles.
 */
package com.ralvovio;

public abstract class CardViewStyle {
    public static int Base_CardView = 2132017313;
    public static int CardView = 2132017581;
    public static int CardView_Dark = 2132017582;
    public static int CardView_Light = 2132017583;
}
