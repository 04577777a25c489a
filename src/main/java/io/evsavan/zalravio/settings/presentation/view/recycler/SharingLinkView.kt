/*
 * Singleton click tag, another ItemClickIdentifier case for click callbacks.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler

object SharingLinkView : ItemClickIdentifier()
