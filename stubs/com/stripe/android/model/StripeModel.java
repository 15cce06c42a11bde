package com.stripe.android.model;

/**
 * Stand-in for Stripe's model base class (the abstract StripeModel of its old SDK), which
 * app.payment's models extend. Stripe is no dependency here; the models call none of its members.
 */
public abstract class StripeModel {
}
