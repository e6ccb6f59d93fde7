/*
 * Pops the top LuaStack value and returns it as CharSequence?. invoke asks typeOf for the non-null
 * CharSequence type and runs the when chain. No exact-type branch names CharSequence, so a non-nil
 * top falls through to the classifier checks, where the CharSequence branch calls popString.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/**
 * Pops a Lua string as a CharSequence?, giving null when the top of the stack is nil.
 */
object CharSequencePopper2 : () -> CharSequence? {

    override fun invoke(): CharSequence? {
        // The non-null type is used here even though invoke may return null; the nil branch
        // supplies null without looking at this type.
        val selfType = typeOf<CharSequence>()
        val value: Any? = when {
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            // Classifier comparison ignores nullability, so CharSequence matches here and the
            // branch below for String? is not reached; the value popString gives is then cast to
            // CharSequence? on return.
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        return value as CharSequence?
    }
}
