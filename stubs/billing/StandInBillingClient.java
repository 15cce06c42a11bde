// Stand-in for Google Play's billing service behind com.android.billingclient's BillingClient (the
// served library 7.1.1 needs the Play Store app, which is not on this machine). A plain client that
// premium/BillingClientLifecycle builds: it connects at once, offers the app's two subscriptions
// (premium_monthly, premium_yearly) with placeholder prices, and answers "not purchased": no
// purchases are owned and a billing flow ends with USER_CANCELED and no purchase. Only a test's own
// call (setPurchases) may give the user purchases; a flow then answers OK with them.
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers every call at once on the calling thread, whereas Play's client answers later through
 * its service. The list from setPurchases sits in a static field, so every instance shares it, and
 * purchase queries and billing flows each hand out a copy of it.
 */
public class StandInBillingClient extends BillingClient {

    private static volatile List<Purchase> purchases = Collections.emptyList();

    /** For tests only: the purchases the user owns from now on (none by default). */
    public static void setPurchases(List<Purchase> owned) {
        purchases = owned == null ? Collections.emptyList() : new ArrayList<>(owned);
    }

    /**
     * The context is ignored, and build() accepts a missing listener, whereas
     * BillingClient.Builder.build throws without one.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    /** The builder calls BillingClientLifecycle makes on BillingClient.Builder. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new StandInBillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static ProductDetails subscription(String id, String period, String price) {
        String json = "{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"" + id + "\",\"name\":\"" + id + "\","
                + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"" + id + "\",\"offerIdToken\":\"" + id + "-offer\","
                + "\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\"" + period + "\",\"priceCurrencyCode\":\"USD\","
                + "\"formattedPrice\":\"" + price + "\",\"priceAmountMicros\":0,\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}";
        try {
            // ProductDetails has no public constructor; Play's answer is parsed from this JSON form.
            Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            return c.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void startConnection(BillingClientStateListener l) {
        ready = true;
        l.onBillingSetupFinished(result(BillingResponseCode.OK));
    }
    @Override public void endConnection() { ready = false; }
    @Override public boolean isReady() { return ready; }
    @Override public int getConnectionState() { return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED; }

    /**
     * The requested products are ignored, so both subscriptions come back whatever was asked,
     * unlike Play, which answers only for the requested products.
     */
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        list.add(subscription("premium_monthly", "P1M", "$2.99"));
        list.add(subscription("premium_yearly", "P1Y", "$17.99"));
        l.onProductDetailsResponse(result(BillingResponseCode.OK), list);
    }

    /**
     * The product type is ignored, so subscription and in-app queries get the same list.
     */
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(purchases));
    }
    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(purchases));
    }

    /** No Play purchase screen here: the flow ends at once, not purchased unless a test set purchases. */
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchases.isEmpty()) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        } else {
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), new ArrayList<>(purchases));
        }
        return result(BillingResponseCode.OK);
    }

    /**
     * Every feature reads as unsupported here, whatever the argument.
     */
    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    /**
     * Acknowledging fails with ITEM_NOT_OWNED even for purchases a test has set.
     */
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)); }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), p.getPurchaseToken()); }
    /**
     * These five methods return without calling their listener, so code waiting on them gets no
     * answer, unlike the library, which reports back through the listener.
     */
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()); }
    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()); }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { l.onSkuDetailsResponse(result(BillingResponseCode.OK), new ArrayList<>()); }
}
