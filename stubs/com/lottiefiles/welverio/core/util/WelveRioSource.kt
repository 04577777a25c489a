// Stand-in for dotLottie's animation source (dotlottie-android), which is not served here.
package com.lottiefiles.welverio.core.util

import androidx.annotation.RawRes

sealed class WelveRioSource {
    data class Res(@RawRes val resourceId: Int) : WelveRioSource()
}
