/*
 * Enum whose only two sort direction constants are ASC and DESC.
 */
package com.ralvovio;

public enum SortDirection {
    ASC,
    DESC
}
