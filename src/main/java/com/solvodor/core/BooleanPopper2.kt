/*
 * Pops one value off LuaStack and returns it as a Boolean. invoke fixes the wanted type as Boolean
 * and walks a when chain in order. The chain tries a Unit check, then a nil check that calls
 * popNil, then exact type matches that each call one pop method, and finally classifier matches
 * that ignore nullability. For Boolean the Unit check fails, so a non-nil top reaches the Boolean
 * branch and popBoolean supplies the value.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object BooleanPopper2 : () -> Boolean {

    override fun invoke(): Boolean {
        // KType equality counts nullability, so typeOf<Boolean>() and typeOf<Boolean?>() differ;
        // the exact branches below test both forms.
        val selfType = typeOf<Boolean>()
        val value: Any? = when {
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                // This is checked before the Boolean branch, so a nil on top gives null and
                // popBoolean is not called.
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            // Classifier checks compare only the KClass, so Int and Int? match alike; for Boolean
            // they are never reached because the Boolean branch above matches first.
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        return value as Boolean
    }
}
