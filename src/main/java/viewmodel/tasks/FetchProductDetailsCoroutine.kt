package viewmodel.tasks

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel
import kotlinx.coroutines.CoroutineScope

// Queries the details of the in-app upgrade product
fun fetchProductDetailsCoroutine(viewModel: InAppViewModel): suspend CoroutineScope.() -> ProductDetailsResult = {
    val billingClient = viewModel.billingClient
    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.prilavex.roman.clocklivewallpaper.sixdoller")
            .setProductType("inapp")
            .build()
    )
    val productDetailList = QueryProductDetailsParams.newBuilder().setProductList(productList)
    billingClient.queryProductDetails(productDetailList.build())
}
