/*
 * Builds the display content for a paywall variant by resolving drawable and string resources
 * through the supplied resource manager. An exhaustive when maps each CustomPaywallType to its own
 * PaywallData subclass, so a new enum value needs a new branch here.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel.models

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager

object PaywallDataFactory {
    fun getPaywallDataByType(type: CustomPaywallType, resourceManager: IResourceManager): PaywallData {
        // No else branch, so the compiler checks every enum value is handled. Each call resolves
        // strings again rather than caching them.
        return when (type) {
            CustomPaywallType.MAIN -> getMainData(resourceManager)
            // Storage and Hd have the same shape and differ only in their drawable and string
            // resources. The primary strings are read with no format arguments.
            CustomPaywallType.STORAGE -> PaywallData.Storage(
                R.drawable.cloud_sync,
                resourceManager.getString(R.string.subscription_motivation_archive_primaryformat),
                resourceManager.getString(R.string.subscription_motivation_archive_secondary)
            )

            CustomPaywallType.HD -> PaywallData.Hd(
                R.drawable.hd_pro,
                resourceManager.getString(R.string.subscription_motivation_hd_primaryformat),
                resourceManager.getString(R.string.subscription_motivation_hd_secondary)
            )
        }
    }

    private fun getMainData(resourceManager: IResourceManager): PaywallData.Main {
        // Four features in a fixed order; list position n takes the items-n primary and secondary
        // strings, for n from 0 to 3.
        val features = listOf(
            PremiumFeatureNew(
                resourceManager.getString(R.string.subscription_motivation_items0_primary),
                resourceManager.getString(R.string.subscription_motivation_items0_secondary)
            ),
            PremiumFeatureNew(
                resourceManager.getString(R.string.subscription_motivation_items1_primary),
                resourceManager.getString(R.string.subscription_motivation_items1_secondary)
            ),
            PremiumFeatureNew(
                resourceManager.getString(R.string.subscription_motivation_items2_primary),
                resourceManager.getString(R.string.subscription_motivation_items2_secondary)
            ),
            PremiumFeatureNew(
                resourceManager.getString(R.string.subscription_motivation_items3_primary),
                resourceManager.getString(R.string.subscription_motivation_items3_secondary)
            )
        )

        // The title comes from its own resource, separate from the feature items.
        return PaywallData.Main(
            title = resourceManager.getString(R.string.subscription_motivation_pro_primary),
            features = features
        )
    }
}
