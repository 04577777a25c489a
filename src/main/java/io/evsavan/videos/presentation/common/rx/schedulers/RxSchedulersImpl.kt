/*
 * Supplies the real schedulers: the Android main thread for ui, and RxJava's shared io and
 * computation pools.
 */
package io.evsavan.videos.presentation.common.rx.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxSchedulersImpl : RxSchedulers {

    /**
     * Each property is a getter, so every read calls the factory again.
     */
    override val ui: Scheduler
        get() = AndroidSchedulers.mainThread()

    override val io: Scheduler
        get() = Schedulers.io()

    override val computation: Scheduler
        get() = Schedulers.computation()
}
