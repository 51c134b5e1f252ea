package listener

import com.android.billingclient.api.ProductDetails

/**
 * The host that starts the billing flow for the product the upgrade sheet's Buy button holds.
 */
interface PurchaseListener {

    fun onPurchaseClicked(productDetails: ProductDetails)
}
