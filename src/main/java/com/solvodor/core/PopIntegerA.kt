/*
 * Takes the value on top of the shared LuaStack and returns it as an Int. The invoke method fixes
 * the wanted type to Int and walks a when whose branches each test that type, or the stack, and
 * pop one kind of value; the branch result is then cast to Int. A nil on top is popped and then
 * fails that cast, so callers get an exception rather than null. Any other top value is read
 * through popInteger.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops an Int off the Lua stack.
object PopIntegerA : () -> Int {
    override fun invoke(): Int {
        // typeOf keeps nullability, so this Int never equals Int?, and each branch below tests
        // both forms.
        val tstype = typeOf<Int>()
        return when {
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // Checked before any pop so a nil never reaches popInteger.
            LuaStack.isNil() -> {
                // The nil is popped, so a repeat call reads the value below it;
                // the null produced fails the cast to Int.
                LuaStack.popUnit(Unit)
                null
            }

            tstype == typeOf<Boolean?>() || tstype == typeOf<Boolean>() -> {
                LuaStack.popBoolean(Boolean.Companion)
            }

            // This is the first test that Int matches once no nil is on top; a popped 5 leaves the
            // when as 5 and passes the cast unchanged.
            tstype == typeOf<Int?>() || tstype == typeOf<Int>() -> {
                LuaStack.popInteger(Int.Companion)
            }

            tstype == typeOf<Float?>() || tstype == typeOf<Float>() -> {
                LuaStack.popFloat(Float.Companion)
            }

            tstype == typeOf<String?>() || tstype == typeOf<String>() -> {
                LuaStack.popString(String.Companion)
            }

            tstype == typeOf<LuaTable?>() || tstype == typeOf<LuaTable>() -> {
                LuaTable.pop()
            }

            tstype == typeOf<LuaReference?>() || tstype == typeOf<LuaReference>() -> {
                LuaReference.pop()
            }

            else -> {
                if (tstype.classifier == typeOf<Int?>().classifier) {
                    LuaStack.popInteger(Int.Companion)
                } else if (tstype.classifier == typeOf<Long?>().classifier) {
                    LuaStack.popInteger(Int.Companion).toLong()
                } else if (tstype.classifier == typeOf<CharSequence?>().classifier || tstype.classifier == typeOf<String?>().classifier) {
                    LuaStack.popString(String.Companion)
                } else {
                    throw IllegalStateException("cannot pop: " + tstype)
                }
            }
        } as Int
    }
}
