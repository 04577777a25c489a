/*
 * In-memory LocalStorageDataSource for tests: the device counts as prepared only when both
 * deviceId and deviceToken are non-empty, and clear empties those two but keeps hostUrl and the
 * settings JSON.
 */
package io.evsavan.cameraphone.data.repository

class FakeLocalStorage(
    override var deviceId: String = "",
    override var deviceToken: String = "",
    override var hostUrl: String = "",
    var settingsJson: String = "",
) : LocalStorageDataSource {
    override fun setSettingsConfig(json: String) {
        settingsJson = json
    }

    override fun getSettingsConfig(): String = settingsJson

    override fun isDevicePrepared(): Boolean = deviceId.isNotEmpty() && deviceToken.isNotEmpty()

    override fun clear() {
        deviceId = ""
        deviceToken = ""
    }
}
