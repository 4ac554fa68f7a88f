/*
 * A property delegate that reads and writes a Bundle entry, named by the key or else by the
 * property name. setValue picks the Bundle put method from the runtime class of the value and
 * records that kind in the inherited type field. getValue then calls the matching get method for
 * that kind. A read is typed only after a write through the same delegate instance; until then the
 * raw entry comes back.
 */
package com.obdano.leaguefamily.task.ext

import android.os.Bundle
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * The cast to V is unchecked, because getValue returns whatever the Bundle holds. A wrong type can
 * therefore surface as a ClassCastException where the caller uses the result, not inside this
 * class.
 */
class BundleExtras<V>(key: String? = null) : Extras<Bundle, V>() {

    /**
     * Overrides the base key so that getExtraName sees this constructor argument. A null key means
     * the property name is used.
     */
    override val key: String? = key

    /**
     * The getter is chosen by the kind last recorded by setValue on this instance, not by looking
     * at the Bundle. Example: after writing 5, the kind is Int, so a Bundle without the entry
     * yields 0 rather than null.
     */
    override fun getValue(thisRef: Bundle, property: KProperty<*>): V {
        return when (type) {
            Extras.Type.Int -> thisRef.getInt(getExtraName(property), 0)
            Extras.Type.String -> thisRef.getString(getExtraName(property))
            Extras.Type.Boolean -> thisRef.getBoolean(getExtraName(property), false)
            Extras.Type.Float -> thisRef.getFloat(getExtraName(property), 0f)
            Extras.Type.Double -> thisRef.getDouble(getExtraName(property), 0.0)
            Extras.Type.Serializable -> thisRef.getSerializable(getExtraName(property))
            Extras.Type.Byte -> thisRef.getByte(getExtraName(property), 0.toByte())
            Extras.Type.Short -> thisRef.getShort(getExtraName(property), 0.toShort())
            // A missing Char reads as the digit '0', not as the NUL character.
            Extras.Type.Char -> thisRef.getChar(getExtraName(property), '0')
            Extras.Type.Long -> thisRef.getLong(getExtraName(property), 0L)
            Extras.Type.IntArray -> thisRef.getIntArray(getExtraName(property))
            Extras.Type.ByteArray -> thisRef.getByteArray(getExtraName(property))
            Extras.Type.CharArray -> thisRef.getCharArray(getExtraName(property))
            Extras.Type.LongArray -> thisRef.getLongArray(getExtraName(property))
            Extras.Type.FloatArray -> thisRef.getFloatArray(getExtraName(property))
            Extras.Type.ShortArray -> thisRef.getShortArray(getExtraName(property))
            Extras.Type.DoubleArray -> thisRef.getDoubleArray(getExtraName(property))
            Extras.Type.BooleanArray -> thisRef.getBooleanArray(getExtraName(property))
            Extras.Type.StringArrayList -> thisRef.getStringArrayList(getExtraName(property))
            // Before any write, the kind is None. Bundle.get then returns the stored object
            // untyped, or null when the key is absent.
            Extras.Type.None -> thisRef.get(getExtraName(property))
        } as V
    }

    override fun setValue(thisRef: Bundle, property: KProperty<*>, value: V) {
        // Inside each branch, apply stores the value and then yields the enum constant, so the put
        // and the new kind change together. A null value, or a class that matches no branch,
        // throws before the assignment and leaves the kind as it was.
        this.type = when (value) {
            is Int -> Extras.Type.Int.apply {
                thisRef.putInt(getExtraName(property), value)
            }
            is String -> Extras.Type.String.apply {
                thisRef.putString(getExtraName(property), value)
            }
            is Boolean -> Extras.Type.Boolean.apply {
                thisRef.putBoolean(getExtraName(property), value)
            }
            is Float -> Extras.Type.Float.apply {
                thisRef.putFloat(getExtraName(property), value)
            }
            is Double -> Extras.Type.Double.apply {
                thisRef.putDouble(getExtraName(property), value)
            }
            is Byte -> Extras.Type.Byte.apply {
                thisRef.putByte(getExtraName(property), value)
            }
            is Short -> Extras.Type.Short.apply {
                thisRef.putShort(getExtraName(property), value)
            }
            is Char -> Extras.Type.Char.apply {
                thisRef.putChar(getExtraName(property), value)
            }
            is Long -> Extras.Type.Long.apply {
                thisRef.putLong(getExtraName(property), value)
            }
            is IntArray -> Extras.Type.IntArray.apply {
                thisRef.putIntArray(getExtraName(property), value)
            }
            is ByteArray -> Extras.Type.ByteArray.apply {
                thisRef.putByteArray(getExtraName(property), value)
            }
            is CharArray -> Extras.Type.CharArray.apply {
                thisRef.putCharArray(getExtraName(property), value)
            }
            is LongArray -> Extras.Type.LongArray.apply {
                thisRef.putLongArray(getExtraName(property), value)
            }
            is FloatArray -> Extras.Type.FloatArray.apply {
                thisRef.putFloatArray(getExtraName(property), value)
            }
            is ShortArray -> Extras.Type.ShortArray.apply {
                thisRef.putShortArray(getExtraName(property), value)
            }
            is DoubleArray -> Extras.Type.DoubleArray.apply {
                thisRef.putDoubleArray(getExtraName(property), value)
            }
            is BooleanArray -> Extras.Type.BooleanArray.apply {
                thisRef.putBooleanArray(getExtraName(property), value)
            }
            // Last, because boxed primitives and primitive arrays are Serializable too.
            is Serializable -> Extras.Type.Serializable.apply {
                thisRef.putSerializable(getExtraName(property), value)
            }
            else -> throw IllegalStateException("unsupported type")
        }
    }
}
