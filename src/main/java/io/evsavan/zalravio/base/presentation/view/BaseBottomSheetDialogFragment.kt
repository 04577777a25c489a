/*
 * Base for bottom sheet dialogs that ties the dependency hooks to attach and detach rather than
 * create and destroy, with finish closing the host activity if one is attached.
 */
package io.evsavan.zalravio.base.presentation.view

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.evsavan.zalravio.R

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initDependencies()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the app bottom-sheet theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onDetach() {
        super.onDetach()
        releaseDependencies()
    }

    /**
     * Устанавливает зависимости
     * Зависимости инициализируются перед onCreateView() / onCreateViewHolder()
     */
    open fun initDependencies() {

    }

    /**
     * Отвязывает зависимости
     */
    open fun releaseDependencies() {

    }

    /**
     * Закрывает активити
     */
    fun finish() {
        activity?.finish()
    }
}
