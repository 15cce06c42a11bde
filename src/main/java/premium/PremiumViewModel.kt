/*
 * Runs a premium subscription screen. It reads owned purchases and product details from the
 * application's billing lifecycle, then either starts a new Play Billing flow or sends an existing
 * purchase to the backend for registration. Each click handler first checks whether
 * "premium_monthly" and "premium_yearly" are owned, and the yearly purchase is used when both are.
 * Results reach the view as single-shot events and LiveData. verifySubscription copies the
 * server's subscription state into the cached user, and every network call goes through
 * schedulerTransformer and is passed to addDisposable.
 */
package premium

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.data.remote.request.RegisterSubscriptionRequest
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse
import com.uhooair.R
import app.remote.api.PremiumApi
import livedata.SingleLiveEvent
import app.devicesetup2.Logger
import retrofit2.HttpException
import app.ui.state.UiState

class PremiumViewModel(val application: UhooApp, private val premiumUseCase: PremiumApi) : BaseViewModel() {

    /**
     * Handlers read this through .value when they run, so they see whatever the billing lifecycle
     * last published.
     */
    private val purchases = application.billingClientLifecycle.purchases
    /**
     * Maps product ids to product details; launchPurchase looks entries up with the same id
     * strings used for ownership checks.
     */
    private val skuDetailsMap = application.billingClientLifecycle.skuDetailsMap

    /**
     * Carries the built purchase parameters for the view to launch the Play purchase sheet.
     */
    val billingFlowEvent = SingleLiveEvent<BillingFlowParams>()
    /**
     * Holds the owned product id when exactly one plan is owned, and fires with no id otherwise.
     */
    val skuSelectEvent = SingleLiveEvent<String>()
    val purchaseResultEvent = SingleLiveEvent<UiState>()
    val registerResultEvent = SingleLiveEvent<UiState>()
    val verifyResultEvent = SingleLiveEvent<UiState>()
    private val _verifyResponse = MutableLiveData<VerifySubscriptionResponse>()
    val verifyResponse: LiveData<VerifySubscriptionResponse>
        get() = _verifyResponse
    val errorEvent = MutableLiveData<Pair<Int, String>>()
    val loading = MutableLiveData<Boolean>()
    private val pendingState = MutableLiveData<Any>()

    val showOptIn = MutableLiveData(false)
    val titleText = MutableLiveData("")
    val descriptionText = MutableLiveData("")
    val primaryActionText = MutableLiveData("")
    val footerText = MutableLiveData("")

    init {
        // postValue applies true later on the main thread, while the click handlers set loading to
        // false directly.
        loading.postValue(true)
    }

    /**
     * Starts a yearly purchase only when neither plan is owned; otherwise it registers the
     * purchase already held instead of buying again.
     */
    fun onAnnualClick(view: View) {
        loading.value = false

        // Listener for button click to launch a billing flow
        val hasMonthly = PurchaseHelper.hasPurchase(purchases.value, "premium_monthly")
        val hasAnnual = PurchaseHelper.hasPurchase(purchases.value, "premium_yearly")

        Logger.debug("hasMonthly: $hasMonthly, hasAnnual: $hasAnnual")

        if (hasMonthly.not() && hasAnnual.not()) {
            launchPurchase("premium_yearly", null)
        } else {
            // When both plans are owned, the yearly purchase is registered.
            val purchase = PurchaseHelper.findPurchase(
                purchases.value, if (hasAnnual) "premium_yearly" else "premium_monthly"
            )
            purchase?.let { registerPurchase(it) }
        }
    }

    /**
     * Mirrors onAnnualClick for the monthly plan. For example, tapping monthly while only yearly
     * is owned registers the yearly purchase.
     */
    fun onMonthlyClick(view: View) {
        loading.value = false

        // Listener for button click to launch a billing flow
        val hasMonthly = PurchaseHelper.hasPurchase(purchases.value, "premium_monthly")
        val hasAnnual = PurchaseHelper.hasPurchase(purchases.value, "premium_yearly")

        Logger.debug("hasMonthly: $hasMonthly, hasAnnual: $hasAnnual")

        if (hasMonthly.not() && hasAnnual.not()) {
            launchPurchase("premium_monthly", null)
        } else {
            val purchase = PurchaseHelper.findPurchase(
                purchases.value, if (hasAnnual) "premium_yearly" else "premium_monthly"
            )
            purchase?.let { registerPurchase(it) }
        }
    }

    private fun buildBillingFlowParams(productDetails: ProductDetails, offerToken: String) =
        BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()

    /**
     * Looks up the product, takes an offer token from its subscription offers, wraps both into one
     * product entry of BillingFlowParams and publishes it on billingFlowEvent. If the product is
     * missing, only a warning is logged and no event fires.
     */
    private fun launchPurchase(sku: String, upgradeSku: String?) {
        val hasCurrent = PurchaseHelper.hasPurchase(purchases.value, sku)
        val productDetails = skuDetailsMap.value?.get(sku)

        var billingFlowParams: BillingFlowParams? = null
        if (productDetails == null) {
            Logger.warning("Could not find SkuDetails to make purchase.")
        } else {
            // The token is null only when the product has no subscription offer list.
            val offerToken = productDetails.subscriptionOfferDetails?.let { details ->
                getLowestPriceOfferToken(details)
            }
            if (offerToken != null) {
                billingFlowParams = buildBillingFlowParams(productDetails, offerToken)
            }
            billingFlowEvent.value = billingFlowParams!!
        }
    }

    private fun getLowestPriceOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
        var offerToken = ""
        if (offerDetails.isNotEmpty()) {
            for (leastPricedOffer in offerDetails) {
                val pricingPhaseList = leastPricedOffer.pricingPhases.pricingPhaseList
                for (p in pricingPhaseList) {
                    // Ends up with the token of the last offer that has pricing phases.
                    offerToken = leastPricedOffer.offerToken
                }
            }
        }
        return offerToken
    }

    /**
     * Fetches the server's view of the subscription and writes each field onto the cached user
     * before publishing success, so observers of verifyResponse find the cache already updated.
     */
    fun verifySubscription() {
        premiumUseCase.getVerifySubscription().doOnSubscribe {
            verifyResultEvent.value = UiState.LoadingState()
        }.compose(schedulerTransformer).subscribe({ response ->
            val cachedUser = application.cache.getUser()
            response.run {
                cachedUser.paymentName = paymentName
                cachedUser.paymentExpires = paymentExpires
                cachedUser.trialPeriod =
                    if (trialPeriod.isNullOrEmpty()) false else trialPeriod!!.toBooleanStrictOrNull()
                cachedUser.productType = productType
                cachedUser.paymentRenewStatus = paymentRenewStatus
                cachedUser.systemTime = systemTime
                // A missing or empty retry flag is stored as "0".
                cachedUser.billingRetry = if (billingRetry.isNullOrEmpty()) "0" else billingRetry
            }

            application.cache.saveUser(cachedUser)
            // The user is both saved and updated in the cache, in that order.
            application.cache.updateUser(cachedUser)

            verifyResultEvent.value = UiState.SuccessState()
            _verifyResponse.value = response
            // This clears the base class loading flag, not this class's loading field.
            loadingLiveData.postValue(false)
        }, {
            verifyResultEvent.value = UiState.ErrorState()
            // Failure still publishes an empty response, so observers of verifyResponse receive a
            // value on both paths.
            _verifyResponse.value = VerifySubscriptionResponse()
            loadingLiveData.postValue(false)
            // Only HTTP failures fill errorEvent with status code and message; other errors
            // produce only ErrorState.
            if (it is HttpException) {
                errorEvent.value = Pair(it.response()!!.code(), it.response()!!.message())
            }
        }).also { addDisposable(it) }
    }

    /**
     * Picks screen copy from the cached user's premiumUpgradeType. The two opt-in types show the
     * opt-in layout, and any other type shows the plain upgrade copy.
     */
    fun updateOptInCopy() {
        val cachedUser = application.cache.getUser()
        when (cachedUser.premiumUpgradeType) {
            PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER -> {
                showOptIn.value = true
                titleText.value = application.getString(R.string.opt_in_new_user_title)
                descriptionText.value = application.getString(R.string.opt_in_new_user_desc)
                primaryActionText.value = application.getString(R.string.start_uhoo_premium)
                footerText.value = application.getString(R.string.opt_in_new_user_desc_footer)
            }

            PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER -> {
                showOptIn.value = true
                titleText.value = application.getString(R.string.opt_in_existing_user_title)
                descriptionText.value = application.getString(R.string.opt_in_existing_user_desc)
                primaryActionText.value = application.getString(R.string.start_free_year_premium)
                footerText.value = application.getString(R.string.opt_in_existing_user_desc_footer)
            }

            else -> {
                showOptIn.value = false
                titleText.value = application.getString(R.string.upgrade_label) + "!"
                descriptionText.value =
                    application.getString(R.string.premium_subscribe_get_uhoo_detail)
            }
        }
    }

    /**
     * Preselects a plan only when exactly one is owned.
     */
    fun onSelectPlanClick(view: View) {
        val hasMonthly = PurchaseHelper.hasPurchase(purchases.value, "premium_monthly")
        val hasAnnual = PurchaseHelper.hasPurchase(purchases.value, "premium_yearly")

        Logger.debug("hasMonthly: $hasMonthly, hasAnnual: $hasAnnual")

        if (hasMonthly && hasAnnual.not()) {
            skuSelectEvent.value = "premium_monthly"
        } else if (hasMonthly.not() && hasAnnual) {
            skuSelectEvent.value = "premium_yearly"
        } else {
            // Fires without a product id when no plan or both plans are owned.
            skuSelectEvent.call()
        }
    }

    /**
     * Sends one purchase's order id, first product id, token, purchase time and auto-renew flag to
     * the backend.
     */
    fun registerPurchase(purchase: Purchase) {
        // Returns at once while the base class's loadingObservable reads true.
        if (loadingObservable.value == true) return
        // Only the first product id of the purchase is sent.
        val sku = purchase.products[0]
        val orderId = purchase.orderId
        val purchaseToken = purchase.purchaseToken
        val purchaseTime = purchase.purchaseTime
        val isRenewal = purchase.isAutoRenewing

        val request = RegisterSubscriptionRequest(isRenewal, orderId, sku, purchaseTime, purchaseToken)
        // Set before subscribing, so the guard above sees true for a call made while this request
        // runs.
        loadingLiveData.value = true

        premiumUseCase.registerSubscription(request).doOnSubscribe {
            registerResultEvent.value = UiState.LoadingState()
        }.compose(schedulerTransformer).subscribe({
            registerResultEvent.value = UiState.SuccessState()
        }, {
            // On failure the loading flag is cleared and, for HTTP errors, the status code and
            // message are published.
            loadingLiveData.postValue(false)
            registerResultEvent.value = UiState.ErrorState()
            if (it is HttpException) {
                errorEvent.value = Pair(it.response()!!.code(), it.response()!!.message())
            }
        }).also { addDisposable(it) }
    }

    /**
     * Marks the purchase as loading, then reports an error when no plan is owned or registers the
     * owned purchase, yearly first.
     */
    fun onConfirmClick(view: View) {
        purchaseResultEvent.value = UiState.LoadingState()

        val hasMonthly = PurchaseHelper.hasPurchase(purchases.value, "premium_monthly")
        val hasAnnual = PurchaseHelper.hasPurchase(purchases.value, "premium_yearly")

        Logger.debug("hasMonthly: $hasMonthly, hasAnnual: $hasAnnual")

        if (hasMonthly.not() && hasAnnual.not()) {
            // With nothing owned, this error state is the only result; no billing flow is started
            // here.
            purchaseResultEvent.value = UiState.ErrorState()
        } else {
            val purchase = PurchaseHelper.findPurchase(
                purchases.value, if (hasAnnual) "premium_yearly" else "premium_monthly"
            )
            purchase?.let { registerPurchase(it) }
        }
    }
}
