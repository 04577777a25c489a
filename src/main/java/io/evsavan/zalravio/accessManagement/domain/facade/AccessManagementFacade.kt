package io.evsavan.zalravio.accessManagement.domain.facade

import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.model.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Фасад для доступа ко всем функциям управления доступом (users / invites / camera_users).
 *
 * Контракт:
 * - Методы с суффиксом Flow возвращают потоки (Flow/StateFlow) и предназначены
 *   для подписки из UI/ViewModel.
 * - Методы с префиксом fetch, а также операции создания, сохранения и отзыва
 *   являются suspend-функциями и возвращают [Result].
 */
interface AccessManagementFacade {

    /** Список инвайтов текущего пользователя. */
    fun getAllInvitesFlow(): Flow<ImmutableList<Invite>>

    /** Горячий список пользователей, имеющих доступ к камерам текущего пользователя (владельца). */
    fun getUsersFlow(): StateFlow<ImmutableList<User>>

    /**
     * Создаёт инвайт с параметрами доступа.
     * Возвращает созданный инвайт.
     */
    suspend fun createInvite(
        cameraIds: List<String>,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
        tempAccessDuration: Int?,
        nonExpiry: Boolean?,
    ): Result<Invite>

    /** Загружает пользователей с серверной стороны. */
    suspend fun fetchAllUsers(): Result<List<User>>

    /** Загружает инвайты с серверной стороны. */
    suspend fun fetchInvites(): Result<List<Invite>>

    /**
     * Загружает инвайты для конкретной камеры с сервера.
     * @param cameraId Идентификатор камеры.
     * @return [Result] со списком инвайтов или ошибкой.
     */
    suspend fun fetchCameraInvites(cameraId: String): Result<List<Invite>>

    /**
     * Отзывает конкретный инвайт.
     * @param id Идентификатор инвайта.
     * @param cameraIds Идентификаторы камер, связанных с операцией.
     * @return [Result] с результатом операции.
     */
    suspend fun revokeInvite(id: String, cameraIds: List<String>): Result<Unit>

    /**
     * Загружает список пользователей, имеющих доступ к указанной камере.
     * @param cameraId Идентификатор камеры.
     * @return [Result] со списком [CameraUser] или ошибкой.
     */
    suspend fun fetchCameraUsers(cameraId: String): Result<List<CameraUser>>

    /**
     * Emits null while the invite with this id is not in the cached list.
     */
    fun getInviteFlow(id: String): Flow<Invite?>

    /**
     * Invites bound to one camera, taken from the local cache. Call fetchCameraInvites to fill it.
     */
    fun getInvitesFlow(cameraId: String): Flow<ImmutableList<Invite>>

    /**
     * Local cache of users for the camera. It stays empty until fetchCameraUsers succeeds.
     */
    fun getCameraUsersFlow(cameraId: String): Flow<ImmutableList<CameraUser>>

    /**
     * Loads the access settings of one user on one camera from the server.
     */
    suspend fun fetchCameraUserAccess(cameraId: String, userId: String): Result<CameraUser?>

    /**
     * Записывает изменения доступа пользователя к камере.
     */
    suspend fun saveUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
    ): Result<Unit>

    /**
     * Снять доступ одного пользователя к камере.
     */
    suspend fun revokeCameraUserAccess(cameraId: String, userId: String): Result<Unit>

    /**
     * Снять доступ пользователя ко всем камерам.
     */
    suspend fun revokeAllCamerasUserAccess(userId: String): Result<Unit>


    /**
     * Unlike the data source, this flow is non-null, so the implementation must decide what to do
     * when the user disappears, for example after revokeAllCamerasUserAccess.
     */
    fun getUserFlow(userId: String): Flow<User?>

    /**
     * Emits null while this user does not have access to the camera or has not been loaded yet.
     */
    fun getCameraUserFlow(cameraId: String, userId: String): Flow<CameraUser?>
}
