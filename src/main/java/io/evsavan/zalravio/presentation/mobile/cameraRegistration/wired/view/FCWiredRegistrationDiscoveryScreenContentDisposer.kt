/*
 * Maps any string key to the same NavigatorScreenModelDisposer and ignores the key's value.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

public object FCWiredRegistrationDiscoveryScreenContentDisposer : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(it: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
