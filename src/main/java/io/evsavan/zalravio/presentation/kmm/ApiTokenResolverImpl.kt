/*
 * Keeps device identity, server host, email and the auth token for the shared domain layer in the
 * private "Zalravio" SharedPreferences file. The token is read from preferences once, when the
 * instance is built, into a state flow. After that, currentToken and tokenState answer from that
 * flow. persistToken writes preferences and then publishes the new token, and logout clears the
 * token keys and publishes null.
 */
package io.evsavan.zalravio.presentation.kmm

import android.content.Context
import android.os.Build
import androidx.core.content.edit
import io.evsavan.zalravio.application.utils.network.Server
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.Instant

/**
 * Android реализация IApiTokenResolverService.
 *
 * Токены, email, deviceToken и hosturl хранятся в SharedPreferences,
 * текущий токен дополнительно публикуется через [tokenState].
 */
class ApiTokenResolverImpl(
    private val context: Context,
) : IApiTokenResolverService {

    override val isBeta: Boolean = false

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // ── Device ────────────────────────────────────────────────────────────────

    override val deviceId: String get() =
        prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also { id ->
            prefs.edit { putString(KEY_DEVICE_ID, id) }
        }
    override val deviceName: String get() = Build.MODEL ?: "Android"

    override val deviceToken: String? get() =
        prefs.getString(KEY_DEVICE_TOKEN, null)

    /**
     * Passing null removes the entry, so deviceToken then reads null.
     */
    fun setDeviceToken(token: String?) {
        prefs.edit { putString(KEY_DEVICE_TOKEN, token) }
    }

    /**
     * Built from the OS release and device model; for example, release 14 gives "FMP-Android/14
     * (<model>)".
     */
    override val userAgent: String get() =
        "FMP-Android/${Build.VERSION.RELEASE} (${Build.MODEL})"

    // ── Environment ───────────────────────────────────────────────────────────

    override val baseUrl: String get() =
        prefs.getString("hosturl", Server.PROD.host) ?: Server.PROD.host

    override val email: String? get() = prefs.getString(KEY_EMAIL, null)

    fun setEmail(email: String?) {
        prefs.edit { putString(KEY_EMAIL, email) }
    }

    override fun currentToken(): AccessToken? = _tokenState.value

    override suspend fun persistToken(token: AccessToken) {
        // Preferences are written before the flow is updated, so a collector reacting to the new
        // value already finds it persisted.
        persistTokenToLegacyKeys(token)
        _tokenState.value = token
    }

    /**
     * Writes the same key as setEmail, but takes no null, so it never removes the email.
     */
    override suspend fun persistEmail(email: String) {
        prefs.edit { putString(KEY_EMAIL, email) }
    }

    /**
     * Clears only the four token keys; email, device token, device id and host stay. Publishing
     * null lets tokenState collectors see the logout.
     */
    override fun logout() {
        prefs.edit {
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_REFRESH_TOKEN)
            remove(KEY_CUSTOMER_ID)
            remove(KEY_TOKEN_EXPIRATION_DATE)
            // email и deviceToken НЕ удаляем
        }
        _tokenState.value = null
    }
    /**
     * Полный сброс аккаунта — сейчас то же самое, что [logout].
     */
    override fun fullReset() {
        logout()
    }


    /**
     * Must stay declared after prefs: property initialisers run in order, and readPersistedToken
     * needs prefs already set.
     */
    private val _tokenState = MutableStateFlow(readPersistedToken())

    val tokenState: StateFlow<AccessToken?> = _tokenState.asStateFlow()

    // Пустые значения считаются отсутствующими; токена нет, если нет ни access, ни refresh
    private fun readPersistedToken(): AccessToken? {
        val access = prefs.getString(KEY_ACCESS_TOKEN, null) ?: ""
        val refresh = prefs.getString(KEY_REFRESH_TOKEN, null) ?: ""
        val customerId = prefs.getString(KEY_CUSTOMER_ID, null) ?: ""
        // 0 means no expiry, which is what persistTokenToLegacyKeys writes when expiresIn is null.
        val expiration = prefs.getLong(KEY_TOKEN_EXPIRATION_DATE, 0L)
        // Example: access "" and refresh "r1" still yield a token with accessToken null and
        // refreshToken "r1"; both blank gives null.
        if (access.isBlank() && refresh.isBlank()) return null
        return AccessToken(
            accessToken = access.takeIf { it.isNotBlank() },
            refreshToken = refresh.takeIf { it.isNotBlank() },
            customerId = customerId.takeIf { it.isNotBlank() },
            expiresIn = expiration
                .takeIf { it > 0L }
                ?.let { Instant.fromEpochMilliseconds(it) },
        )
    }

    private fun persistTokenToLegacyKeys(token: AccessToken) {
        prefs.edit {
            // Null fields are saved as empty strings and 0, which readPersistedToken turns back
            // into null.
            putString(KEY_ACCESS_TOKEN, token.accessToken ?: "")
            putString(KEY_REFRESH_TOKEN, token.refreshToken ?: "")
            putString(KEY_CUSTOMER_ID, token.customerId ?: "")
            putLong(
                KEY_TOKEN_EXPIRATION_DATE,
                token.expiresIn?.toEpochMilliseconds() ?: 0L,
            )
        }
    }


    private companion object {
        const val PREFS_NAME = "Zalravio"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_CUSTOMER_ID = "sub_token"
        const val KEY_TOKEN_EXPIRATION_DATE = "token_expiration_date"
        const val KEY_DEVICE_TOKEN = "device_token"
        const val KEY_EMAIL = "email"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_HOST_URL = "hosturl"
    }
}
