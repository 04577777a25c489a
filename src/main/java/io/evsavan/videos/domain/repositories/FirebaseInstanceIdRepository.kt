/*
 * Exposes a Firebase instance token as an RxJava Observable stream.
 */
package io.evsavan.videos.domain.repositories

import io.reactivex.Observable

interface FirebaseInstanceIdRepository {

    fun getTokenObservable(): Observable<String>
}
