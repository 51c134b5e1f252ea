// Stand-in for billing-ktx's queryProductDetails extension. The stand-in has no product details.
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(BillingResult(if (isReady()) 0 else -1), emptyList())
