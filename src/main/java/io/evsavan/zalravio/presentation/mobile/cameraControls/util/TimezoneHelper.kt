package io.evsavan.zalravio.presentation.mobile.cameraControls.util

import android.content.Context
import android.content.res.Resources
import io.evsavan.common.log.logE

object TimezoneHelper {

    // Helper function to convert TimezoneCode to a valid Android string resource name
    private fun convertCodeToStringResourceName(timezoneCode: String): String {
        // Maps a code like "UTC+03:00" to "timezone_utc_plus_03_00", since resource names allow no
        // "+", "-" or ":".
        return "timezone_" + timezoneCode.lowercase()
            .replace("+", "_plus_")
            .replace("-", "_minus_")
            .replace(":", "_")
    }

    // Function to get the string resource ID for a given TimezoneCode
    private fun getResourceIdForTimezoneCode(context: Context, timezoneCode: String): Int {
        val resourceName = convertCodeToStringResourceName(timezoneCode)
        return try {
            // getIdentifier returns 0 for an unknown name rather than throwing, so a missing
            // resource usually arrives here as 0.
            context.resources.getIdentifier(resourceName, "string", context.packageName)
        } catch (e: Resources.NotFoundException) {
            logE(
                "TIMEZONE",
                "Warning: String resource not found for timezone code: $timezoneCode (tried name: $resourceName)"
            )
            0
        }
    }

    // Function to get the user-friendly name from a TimezoneCode, falling back to the code itself
    fun getTimezoneNameByCode(context: Context, timezoneCode: String): String {
        val resourceId = getResourceIdForTimezoneCode(context, timezoneCode)
        // Zero is never a valid resource ID, so it marks "not found" and the raw code is shown
        // instead.
        return if (resourceId != 0) {
            try {
                context.getString(resourceId)
            } catch (e: Resources.NotFoundException) {
                logE("Error: Resource ID $resourceId found but string could not be retrieved for code $timezoneCode.")
                timezoneCode
            }
        } else {
            timezoneCode
        }
    }
}
