package com.ralvovio.presentation.bean;

/**
 * Panel API part 2 (plans, orders, payments, coupons, commission) gives this bean its fields.
 */
public class Plan {
}
