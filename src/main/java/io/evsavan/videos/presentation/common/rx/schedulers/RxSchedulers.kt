/*
 * Groups the UI, IO and computation schedulers behind one injectable interface.
 */
package io.evsavan.videos.presentation.common.rx.schedulers

import io.reactivex.Scheduler

interface RxSchedulers {

    val ui: Scheduler
    val io: Scheduler
    val computation: Scheduler

}
