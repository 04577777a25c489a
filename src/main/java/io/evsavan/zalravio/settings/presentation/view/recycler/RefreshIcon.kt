/*
 * Singleton click tag, matched by identity in a click callback's when.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler

object RefreshIcon : ItemClickIdentifier()
