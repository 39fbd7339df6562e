package com.ralvovio;

import java.util.List;

/**
 * A sort: its orders, first to last.
 */
public interface Sort {
    List<Order> getOrders();

    /**
     * Unsorted means no sort, whatever getOrders holds.
     */
    boolean isUnsorted();

    /**
     * Sorts by one property in one direction.
     */
    final class Order {
        /**
         * Public and final, so they are set once by the constructor.
         */
        public final String property;
        public final SortDirection direction;

        public Order(String property, SortDirection direction) {
            this.property = property;
            this.direction = direction;
        }
    }
}
