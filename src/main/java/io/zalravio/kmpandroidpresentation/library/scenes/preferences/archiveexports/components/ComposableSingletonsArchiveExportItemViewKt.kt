package io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports.components

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/**
 * Holds fixed content lambdas for the loading, success and error states of a subcompose async
 * image.
 */
object `ComposableSingletons$ArchiveExportItemViewKt` {
    /**
     * Loading and error both show the same placeholder icon.
     */
    internal val `lambda$-1172622099`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        {
            ArchivePreviewPlaceholderIcon()
        }

    internal val `lambda$2054000723`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        {
            SubcomposeAsyncImageContent()
        }

    internal val `lambda$1353651063`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        {
            ArchivePreviewPlaceholderIcon()
        }
}
