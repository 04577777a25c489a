// Stand-in for dotLottie's animation source (dotlottie-android), which is not served here.
package com.lottiefiles.dotlottie.core.util

import androidx.annotation.RawRes

/**
 * Only Res exists here; dotLottie also loads URLs and assets.
 */
sealed class DotLottieSource {
    data class Res(@RawRes val resourceId: Int) : DotLottieSource()
}
