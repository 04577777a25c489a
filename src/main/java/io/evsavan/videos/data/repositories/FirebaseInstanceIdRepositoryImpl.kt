/*
 * Wraps the Firebase instance-id task in an RxJava Observable that emits the token once and
 * completes, or errors with the task's failure.
 */
package io.evsavan.videos.data.repositories

import com.google.firebase.iid.FirebaseInstanceId
import io.evsavan.videos.domain.repositories.FirebaseInstanceIdRepository
import io.reactivex.Observable
import timber.log.Timber

class FirebaseInstanceIdRepositoryImpl : FirebaseInstanceIdRepository {
    override fun getTokenObservable(): Observable<String> {
        return Observable.create { emitter ->
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { instanceIdResult ->
                    Timber.tag("CloudMessagingService")
                        .d("FCMToken received ${instanceIdResult.token}")
                    // onNext precedes onComplete, so subscribers receive the token before the
                    // stream ends; each subscription starts a new instanceId request.
                    emitter.onNext(instanceIdResult.token)
                    emitter.onComplete()
                }
                .addOnFailureListener { e ->
                    Timber.tag("CloudMessagingService").w(e, "getInstanceId failed")
                    emitter.onError(e)
                }
        }
    }
}
