// Stand-in for Google-IAP (com.aemerse:iap): the product and purchase data classes (nothing here makes a purchase).
package com.aemerse.iap

public class DataWrappers {
    public data class ProductDetails(
        val title: String?,
        val description: String?,
        val priceAmount: Double?,
        val price: String?,
        val priceCurrencyCode: String?,
        val billingPeriod: String? = null,
    )

    public data class PurchaseInfo(
        val purchaseState: Int,
        val isAcknowledged: Boolean,
        val isAutoRenewing: Boolean,
        val orderId: String?,
        val originalJson: String,
        val packageName: String,
        val purchaseTime: Long,
        val purchaseToken: String,
        val signature: String,
        val sku: String,
    )
}
