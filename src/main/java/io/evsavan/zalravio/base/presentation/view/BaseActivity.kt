/*
 * Gives activities a shared lifecycle frame: the layout id goes to the AppCompatActivity
 * constructor, onCreate calls the initDependencies hook after the superclass runs, and onDestroy
 * calls releaseDependencies after it. Subclasses supply the view binding, may override either
 * hook, and swap fragments in through runFragment.
 */
package io.evsavan.zalravio.base.presentation.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.evsavan.zalravio.R
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel

abstract class BaseActivity(contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

    protected abstract val binding: ViewBinding

    protected var viewModel: BaseViewModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseDependencies()
    }

    /**
     * Устанавливает зависимости
     */
    open fun initDependencies() {

    }

    /**
     * Отвязывает зависимости
     */
    open fun releaseDependencies() {

    }

    // instantiate fragment to specific container
    fun runFragment(fragment: Fragment) {
        // Targets R.id.container, which must exist in the activity layout.
        runFragment(fragment, R.id.container)
    }

    // instantiate fragment to specific container
    fun runFragment(fragment: Fragment, containerViewId: Int) {
        // Replace removes whatever fragment the container held; commit is asynchronous and throws
        // if called after the activity state is saved.
        supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment)
            .commit()
    }

    val toolbarUpIcon: Drawable?
        get() = AppCompatResources.getDrawable(this, R.drawable.ic_back)
}
