/*
 * Builds SortSpec values: emptySort passes true with no orders, while sortOf copies the given
 * orders into a false-flagged spec.
 */
package com.ralvovio;

import java.util.Arrays;

public abstract class SortFactory {

    public static final Sort emptySort() {
        return new SortSpec(null, true, 1, null);
    }


    public static final SortSpec sortOf(Sort.Order... orders) {
        SortSpec sortSpec = new SortSpec(null, false, 1, null);
        // java 里面的可变参数相当于 数组，所以这里直接把数组拷贝过去
        sortSpec.addOrders(Arrays.copyOf(orders, orders.length));
        return sortSpec;
    }
}
