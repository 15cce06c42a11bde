/*
 * Abstract StripeModel subclass with no members, kept apart from BasePaymentModel.
 */
package app.payment;

public abstract class PaymentModel extends com.stripe.android.model.StripeModel {
}
