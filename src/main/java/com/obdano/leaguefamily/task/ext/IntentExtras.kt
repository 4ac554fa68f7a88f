/*
 * The same delegate scheme as for Bundles, applied to an Intent's extras. setValue writes through
 * the putExtra overload that fits the value's runtime class and records that kind in the inherited
 * type field. getValue reads the extra back with the typed getter for that kind. The recorded kind
 * belongs to the delegate instance, so what a read returns depends on the writes made through that
 * instance.
 */
package com.obdano.leaguefamily.task.ext

import android.content.Intent
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * The key is both overridden here and passed to the base constructor. getExtraName reads the
 * overriding property, which holds the same value.
 */
class IntentExtras<V>(override val key: String? = null) : Extras<Intent, V>(key) {

    /**
     * Dispatches on the kind recorded by the last setValue on this delegate, not on the Intent's
     * contents. Before any write it returns the stored extra as it is. A delegate shared across
     * Intents reads each of them as the kind last written. Missing keys give 0, false or '0' for
     * primitives and null otherwise.
     */
    override fun getValue(thisRef: Intent, property: KProperty<*>): V {
        return when (type) {
            // Example: after 3 is written through this delegate, the kind is Int. Reading that
            // Intent gives 3, and reading an Intent without the extra gives 0.
            Extras.Type.Int -> thisRef.getIntExtra(getExtraName(property), 0)
            Extras.Type.String -> thisRef.getStringExtra(getExtraName(property))
            Extras.Type.Boolean -> thisRef.getBooleanExtra(getExtraName(property), false)
            Extras.Type.Float -> thisRef.getFloatExtra(getExtraName(property), 0f)
            Extras.Type.Double -> thisRef.getDoubleExtra(getExtraName(property), 0.0)
            // Serializable covers any value that matched no earlier write branch, such as an
            // ArrayList or a TaskItem. That object comes back as stored and is cast to V.
            Extras.Type.Serializable -> thisRef.getSerializableExtra(getExtraName(property))
            Extras.Type.Byte -> thisRef.getByteExtra(getExtraName(property), 0.toByte())
            Extras.Type.Short -> thisRef.getShortExtra(getExtraName(property), 0.toShort())
            Extras.Type.Char -> thisRef.getCharExtra(getExtraName(property), '0')
            Extras.Type.Long -> thisRef.getLongExtra(getExtraName(property), 0L)
            Extras.Type.IntArray -> thisRef.getIntArrayExtra(getExtraName(property))
            Extras.Type.ByteArray -> thisRef.getByteArrayExtra(getExtraName(property))
            Extras.Type.CharArray -> thisRef.getCharArrayExtra(getExtraName(property))
            Extras.Type.LongArray -> thisRef.getLongArrayExtra(getExtraName(property))
            Extras.Type.FloatArray -> thisRef.getFloatArrayExtra(getExtraName(property))
            Extras.Type.ShortArray -> thisRef.getShortArrayExtra(getExtraName(property))
            Extras.Type.DoubleArray -> thisRef.getDoubleArrayExtra(getExtraName(property))
            Extras.Type.BooleanArray -> thisRef.getBooleanArrayExtra(getExtraName(property))
            Extras.Type.StringArrayList -> thisRef.getStringArrayListExtra(getExtraName(property))
            // Intent.extras is null when nothing has been put, so the safe call yields null
            // instead of throwing.
            Extras.Type.None -> thisRef.extras?.get(getExtraName(property))
        } as V
    }

    override fun setValue(thisRef: Intent, property: KProperty<*>, value: V) {
        // Each branch smart-casts value, so putExtra resolves to the overload for that class. For
        // example, 7L goes to putExtra(name, Long) and the kind becomes Long. The result of the
        // when, which is the constant returned by apply, becomes the new kind. A null value, or a
        // class that matches no branch, throws before the assignment.
        this.type = when (value) {
            is Int -> Extras.Type.Int.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is String -> Extras.Type.String.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Boolean -> Extras.Type.Boolean.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Float -> Extras.Type.Float.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Double -> Extras.Type.Double.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Byte -> Extras.Type.Byte.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Short -> Extras.Type.Short.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Char -> Extras.Type.Char.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is Long -> Extras.Type.Long.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is IntArray -> Extras.Type.IntArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is ByteArray -> Extras.Type.ByteArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is CharArray -> Extras.Type.CharArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is LongArray -> Extras.Type.LongArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is FloatArray -> Extras.Type.FloatArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is ShortArray -> Extras.Type.ShortArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is DoubleArray -> Extras.Type.DoubleArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            is BooleanArray -> Extras.Type.BooleanArray.apply {
                thisRef.putExtra(getExtraName(property), value)
            }
            // Last, because boxed primitives and primitive arrays are Serializable too.
            is Serializable -> Extras.Type.Serializable.apply {
                // This call resolves to putExtra(String, Serializable). Every object reachable
                // from the value must also be Serializable, or writing it out fails when the
                // Intent is parcelled.
                thisRef.putExtra(getExtraName(property), value)
            }
            else -> throw IllegalStateException("unsupported type")
        }
    }
}
