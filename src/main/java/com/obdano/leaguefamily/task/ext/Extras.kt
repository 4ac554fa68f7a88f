/*
 * The base for extra delegates: each instance remembers in type the kind of value last written,
 * and names the extra by key or else by the property name.
 */
package com.obdano.leaguefamily.task.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class Extras<in T, V>(protected open val key: String? = null) : ReadWriteProperty<T, V> {

    protected var type: Type =
        Extras.Type.None

    enum class Type {
        Int,
        String,
        Boolean,
        Float,
        Double,
        Serializable,
        Byte,
        Short,
        Char,
        Long,
        IntArray,
        ByteArray,
        CharArray,
        LongArray,
        FloatArray,
        ShortArray,
        DoubleArray,
        BooleanArray,
        StringArrayList,
        None
    }

    /**
     * With a null key, a property named title maps to the extra "title".
     */
    protected fun getExtraName(property: KProperty<*>): String {
        return key
            ?: property.name
    }

}
