/*
 * Sealed base for the optional tag sent with a settings row click.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler

sealed class ItemClickIdentifier {
}
