package io.evsavan.zalravio

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerControllerFactory
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkControllerFactory
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import java.lang.reflect.Proxy

/** A test double of the interface [T]: each call is answered by [answer] from the method's name and arguments (null, or Unit where the method returns Unit). */
inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
        answer(m.name, args ?: emptyArray()) ?: Unit.takeIf { m.returnType == Unit::class.java }
    } as T

/** [fake] for tests whose answers depend on the method's name alone. */
inline fun <reified T> fakeByName(crossinline answer: (String) -> Any? = { null }): T = fake { name, _ -> answer(name) }

/** A remote camera [id] over [db] whose clients answer nothing (its creation fails and is only logged). */
fun remoteCameraRepository(id: String, db: AppDatabase): RemoteCameraRepository {
    val cameraClient = CameraRestClient(fakeByName())
    val phoneClient = CameraphoneRestClient(fakeByName(), fakeByName())
    val camera = RemoteCamera(
        id, fakeByName(), NagibPlayerControllerFactory(fakeByName(), fakeByName(), phoneClient),
        CameraSharedLinkControllerFactory(cameraClient, phoneClient, fakeByName(), fakeByName()),
        fakeByName(), cameraClient, phoneClient, db,
    )
    return RemoteCameraRepository(camera, fakeByName(), db.cameraDao())
}

/** Starts Glide without the app's module, which reads its caches from the Hilt application that unit tests lack. */
fun initGlideWithoutAppModule(context: Context) {
    val build = GlideBuilder::class.java.getDeclaredMethod("build", Context::class.java, List::class.java, AppGlideModule::class.java)
    Glide.init(build.apply { isAccessible = true }.invoke(GlideBuilder(), context, emptyList<Any>(), null) as Glide)
}
