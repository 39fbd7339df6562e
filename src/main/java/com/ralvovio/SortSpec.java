package com.ralvovio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A sort that orders are added to; an unsorted one stands for "no sort".
 */
public final class SortSpec implements Sort {
    private final List<Sort.Order> orders;
    private final boolean unsorted;

    // Default-argument form: bit 0 of mask gives a new, empty order list.
    public SortSpec(List<Sort.Order> orders, boolean unsorted, int mask, DefaultConstructorMarker marker) {
        // Without bit 0, the caller's list is kept rather than copied, so addOrders changes it.
        this.orders = (mask & 1) != 0 ? new ArrayList<>() : orders;
        this.unsorted = unsorted;
    }

    /**
     * New orders keep the array's order and are added after the existing ones. Duplicates are
     * kept.
     */
    public void addOrders(Sort.Order[] added) {
        this.orders.addAll(Arrays.asList(added));
    }

    @Override
    public List<Sort.Order> getOrders() {
        // Returns the live list, so any change to it shows through.
        return this.orders;
    }

    @Override
    public boolean isUnsorted() {
        return this.unsorted;
    }
}
