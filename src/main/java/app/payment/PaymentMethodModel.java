/*
 * Abstract payment-method model whose subclasses must each supply label and description strings.
 */
package app.payment;

public abstract class PaymentMethodModel extends BasePaymentModel {

    public abstract String getLabel();

    public abstract String getDescription();
}
