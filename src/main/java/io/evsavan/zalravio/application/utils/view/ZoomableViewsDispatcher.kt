/*
 * A shared registry that maps a view id to the Matrix its ZoomOnTouchListener transforms, so other
 * code can read that view's zoom and pan by id.
 */
package io.evsavan.zalravio.application.utils.view

import android.graphics.Matrix
import javax.inject.Inject

class ZoomableViewsDispatcher @Inject constructor() {

    // For storing matrices of attached views
    private val viewsMatrices = mutableMapOf<Int, Matrix>()

    fun addMatrix(viewId: Int, matrix: Matrix) {
        // A repeated id replaces the earlier matrix.
        viewsMatrices[viewId] = matrix
    }

    fun getMatrix(viewId: Int): Matrix? {
        return viewsMatrices[viewId]
    }

    /**
     * Ids that are not registered are ignored.
     */
    fun forgetViews(vararg ids: Int) {
        for (id in ids) {
            viewsMatrices.remove(id)
        }
    }
}
