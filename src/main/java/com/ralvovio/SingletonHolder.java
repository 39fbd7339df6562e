/*
 * Creates one SingletonImpl lazily on the first getInstance call and returns that same object on
 * every later call.
 */
package com.ralvovio;

public abstract class SingletonHolder  {
    private static SingletonHolder instance;

        public static SingletonHolder getInstance() {
            if (instance == null) {
                instance = new SingletonImpl();
            }
            return instance;
        }


}
