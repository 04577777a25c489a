/*
 * Checks under Robolectric how LocalStorageDataSourceImpl keeps device data. Each check builds
 * fresh instances over the same Application context, so any value a new instance sees comes from
 * storage and not from object state.
 */
package io.evsavan.cameraphone.data.repository

import androidx.test.core.app.ApplicationProvider
import io.evsavan.common.log.ZalravioCrashlyticsLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStorageDataSourceImplTest {
    /**
     * Does nothing, so the tests exercise the storage alone.
     */
    private val logger = object : ZalravioCrashlyticsLogger {
        override fun appInit(deviceId: String?) {}
        override fun setCustomKey(key: String, value: String?) {}
        override fun setCustomerId(customerId: String) {}
    }

    private fun storage() = LocalStorageDataSourceImpl(ApplicationProvider.getApplicationContext(), logger)

    @Test
    fun deviceIdIsCreatedOnceAndRenewedAfterClear() {
        val first = storage().deviceId
        assertTrue(first.isNotEmpty())
        // A second instance reads the same id, so the id was stored rather than generated again.
        assertEquals(first, storage().deviceId)

        storage().hostUrl = "api.example"
        // clear renews the device id but keeps hostUrl, as the next two checks show.
        storage().clear()

        assertNotEquals(first, storage().deviceId)
        assertEquals("api.example", storage().hostUrl)
    }

    @Test
    fun deviceIsPreparedOnlyWithAToken() {
        val storage = storage()
        // A fresh instance is not prepared, yet setting only the token is enough, because the
        // device id already exists.
        assertFalse(storage.isDevicePrepared())
        storage.deviceToken = "token"
        assertTrue(storage.isDevicePrepared())
    }
}
