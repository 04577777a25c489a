// Stand-in for KMP-NativeCoroutines (com.rickclephas.kmp:kmp-nativecoroutines-annotations): marks a StateFlow for Swift export.
package com.rickclephas.kmp.nativecoroutines

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
public annotation class NativeCoroutinesState
