// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk 6.x): deep link result types.
package com.appsflyer.deeplink

public class DeepLink(public val deepLinkValue: String?)

public class DeepLinkResult(
    public val deepLink: DeepLink?,
    public val status: Status,
    public val error: Error?,
) {
    public enum class Status { FOUND, NOT_FOUND, ERROR }
    public enum class Error { TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR }
}

public fun interface DeepLinkListener {
    public fun onDeepLinking(deepLinkResult: DeepLinkResult)
}
