package com.stripe.android.model;

/**
 * Stand-in for Stripe's model base class (b_2, the abstract StripeModel of its old SDK), which
 * app.payment's models extend. Stripe is no dependency here; the models call none of its members.
 */
public abstract class b_2 {
}
