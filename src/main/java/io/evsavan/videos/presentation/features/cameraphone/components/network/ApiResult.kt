package io.evsavan.videos.presentation.features.cameraphone.components.network

/**
 * Универсальный результат вызова API.
 * Покрывает три состояния: 
 * - Loading (в процессе)
 * - Success (успех с данными)
 * - Failure (ошибка)
 */
sealed class ApiResult<out T> {
    object Loading : ApiResult<Nothing>()
    /**
     * The T : Any bound keeps a null value out of Success, so a null result must be reported as
     * Failure instead.
     */
    data class Success<T : Any>(val value: T) : ApiResult<T>()
    data class Failure(val message: String, val cause: Exception? = null) : ApiResult<Nothing>()
}
