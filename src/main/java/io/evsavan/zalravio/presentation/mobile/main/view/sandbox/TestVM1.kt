/*
 * An injectable ViewModel with no state whose only behaviour is logging its creation.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox

import androidx.lifecycle.ViewModel
import io.evsavan.common.log.logde
import javax.inject.Inject

internal class TestVM1 @Inject constructor(

) : ViewModel() {
    init {
        // Putting this in the message tells separate instances apart.
        logde("created test 1 viewmodel1 $this")
    }
}
