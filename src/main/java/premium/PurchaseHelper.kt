package premium

import com.android.billingclient.api.Purchase

/**
 * Looks up the user's purchases by product id (sku).
 */
object PurchaseHelper {

    fun hasPurchase(purchases: List<Purchase>?, sku: String): Boolean {
        return findPurchase(purchases, sku) != null
    }

    fun findPurchase(purchases: List<Purchase>?, sku: String): Purchase? {
        return purchases?.firstOrNull { it.products.contains(sku) }
    }
}
