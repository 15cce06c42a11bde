/*
 * Package-private abstract payment base that adds no members to StripeModel.
 */
package app.payment;

abstract class BasePaymentModel extends com.stripe.android.model.StripeModel {
}
