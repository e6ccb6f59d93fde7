/*
 * Pops the top Lua stack value and returns it as CharSequence?. It uses a CharSequence platform
 * type as the requested type, so exact matches fail and the classifier comparison selects the pop
 * call.
 */
package com.solvodor.core

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType
import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops the top Lua stack value, converted for the requested [CharSequence] type. */
object CharSequenceSourceAlt : () -> Any? {
    /**
     * The platform type pairs non-null CharSequence with nullable CharSequence?, and the
     * comparisons below are made against that paired type.
     */
    override fun invoke(): Any? {
        // Platform type CharSequence! (nullability unknown from Java)
        val type: KType = Reflection.platformType(typeOf<CharSequence>(), typeOf<CharSequence?>())
        return (if (type == typeOf<Unit>()) {
            LuaStack.popNil(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            LuaStack.popNil(Unit)
            // This runs before any typed pop. A nil entry is consumed and null is returned, which
            // the CharSequence? cast accepts.
            null
        } else if (type == typeOf<Boolean?>() || type == typeOf<Boolean>()
        ) {
            LuaStack.popBoolean(Boolean)
        } else if (type == typeOf<Int?>() || type == typeOf<Int>()
        ) {
            LuaStack.popInt(
                Int
            )
        } else if (type == typeOf<Float?>() || type == typeOf<Float>()
        ) {
            LuaStack.popFloat(Float)
        } else if (type == typeOf<String?>() || type == typeOf<String>()
        ) {
            LuaStack.popString(String)
        } else if (type == typeOf<LuaTable?>() || type == typeOf<LuaTable>()
        ) {
            LuaTable.pop()
        } else if (type == typeOf<LuaReference?>() || type == typeOf<LuaReference>()
        ) {
            LuaReference.pop()
        } else if (type.classifier == typeOf<Int?>().classifier) {
            LuaStack.popInt(
                Int
            )
        } else if (type.classifier == typeOf<Long?>().classifier) {
            LuaStack.popInt(
                Int
            ).toLong()
        } else if (type.classifier == typeOf<CharSequence?>().classifier) {
            // This branch is the match for non-nil values. The text comes from popString and is
            // returned as a CharSequence, since String implements CharSequence.
            LuaStack.popString(String)
        } else if (type.classifier == typeOf<String?>().classifier) {
            // This would also match String-classified types, but for this object the CharSequence
            // test above is always reached first.
            LuaStack.popString(
                String
            )
        } else {
            // No branch leads here with the CharSequence platform type, because the CharSequence
            // classifier test catches every non-nil value.
            throw IllegalStateException(
                ("cannot pop: " + type).toString()
            )
        }) as CharSequence?
    }
}
