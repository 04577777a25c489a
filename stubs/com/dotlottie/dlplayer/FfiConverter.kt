// Stand-in for the uniffi runtime pieces of dotLottie's "dlplayer" bindings (dotlottie-android),
// which are not served here.
package com.dotlottie.dlplayer

import java.nio.ByteBuffer
import java.nio.ByteOrder

public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)
}

/** Values that cross as a serialized buffer: lifting reads it, lowering writes a new one. */
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, ByteBuffer> {
    /**
     * Reads from a plain ByteBuffer; uniffi lifts a RustBuffer, rejects leftover bytes and frees
     * it.
     */
    override fun lift(value: ByteBuffer): KotlinType = read(value.order(ByteOrder.BIG_ENDIAN))

    override fun lower(value: KotlinType): ByteBuffer {
        val buf = ByteBuffer.allocate(allocationSize(value).toInt()).order(ByteOrder.BIG_ENDIAN)
        write(value, buf)
        buf.flip()
        return buf
    }
}

public object FfiConverterFloat : FfiConverter<Float, Float> {
    override fun lift(value: Float): Float = value

    override fun lower(value: Float): Float = value

    override fun read(buf: ByteBuffer): Float = buf.getFloat()

    override fun allocationSize(value: Float): ULong = 4UL

    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}
