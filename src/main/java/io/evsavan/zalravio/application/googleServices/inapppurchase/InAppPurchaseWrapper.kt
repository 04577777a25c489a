/*
 * Implements IInAppPurchaseWrapper by answering every subscribe call with PurchaseFailure on
 * purchaseFlow. The activity, tariff id and device id are ignored.
 */
package io.evsavan.zalravio.application.googleServices.inapppurchase

import android.app.Activity
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * No billing service here: nothing is restored or priced, and every purchase attempt fails.
 */
class InAppPurchaseWrapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val buildConfigWrapper: BuildConfigWrapper,
) : IInAppPurchaseWrapper {

    // Every failed attempt is emitted, even a repeat of the last one.
    private val _purchaseFlow = MutableSharedFlow<PurchaseState>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * Exposed as a read-only Flow, so only this class emits. With replay 1, a collector that
     * starts after a failed attempt still receives that failure.
     */
    override val purchaseFlow: Flow<PurchaseState> = _purchaseFlow

    override fun subscribe(activity: Activity, tariffId: String, deviceId: String?) {
        // With DROP_OLDEST, tryEmit neither suspends nor fails, so a plain, non-suspending method
        // can emit.
        _purchaseFlow.tryEmit(PurchaseState.PurchaseFailure)
    }
}
