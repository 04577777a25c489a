package io.evsavan.zalravio

import java.lang.reflect.Proxy

/** A test double of the interface [T]: each call is answered by [answer] from the method's name and arguments (null, or Unit where the method returns Unit). */
inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
        answer(m.name, args ?: emptyArray()) ?: Unit.takeIf { m.returnType == Unit::class.java }
    } as T

/** [fake] for tests whose answers depend on the method's name alone. */
inline fun <reified T> fakeByName(crossinline answer: (String) -> Any? = { null }): T = fake { name, _ -> answer(name) }
