package premium

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Connects to the store's billing client while a screen that observes it is alive, and publishes
 * the premium subscriptions' details, their prices and the user's purchases.
 */
class BillingClientLifecycle private constructor(private val app: Application) :
    DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    val purchases = MutableLiveData<List<Purchase>>()
    val skuDetailsMap = MutableLiveData<Map<String, ProductDetails>>()
    val monthlyPrice = MutableLiveData<String>()
    val yearlyPrice = MutableLiveData<String>()

    private var billingClient: BillingClient? = null

    override fun onCreate(owner: LifecycleOwner) {
        val client = billingClient ?: billing.StandInBillingClient.builder(app)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        if (!client.isReady) {
            client.startConnection(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClient?.takeIf { it.isReady }?.endConnection()
        billingClient = null
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails()
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            this.purchases.postValue(purchases.orEmpty())
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int =
        billingClient?.launchBillingFlow(activity, params)?.responseCode
            ?: BillingClient.BillingResponseCode.SERVICE_DISCONNECTED

    private fun queryProductDetails() {
        val products = SKUS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient?.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                val map = details.associateBy { it.productId }
                skuDetailsMap.postValue(map)
                monthlyPrice.postValue(map[SKU_MONTHLY]?.let { price(it) })
                yearlyPrice.postValue(map[SKU_YEARLY]?.let { price(it) })
            }
        }
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.postValue(list)
            }
        }
    }

    private fun price(details: ProductDetails): String? =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

    companion object {
        private const val SKU_MONTHLY = "premium_monthly"
        private const val SKU_YEARLY = "premium_yearly"
        private val SKUS = listOf(SKU_MONTHLY, SKU_YEARLY)

        @Volatile
        private var instance: BillingClientLifecycle? = null

        @JvmStatic
        fun getInstance(app: Application): BillingClientLifecycle =
            instance ?: synchronized(this) { instance ?: BillingClientLifecycle(app).also { instance = it } }
    }
}
