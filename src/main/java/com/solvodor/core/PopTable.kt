package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops a nullable LuaTable off the Lua stack.
object PopTable : () -> LuaTable? {
    override fun invoke(): LuaTable? {
        // Nullable LuaTable matches the LuaTable branch exactly, so LuaTable.pop() does the work
        // and the else fallbacks never run.
        val tstype = typeOf<LuaTable?>()
        return when {
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // Tested ahead of every pop, so a nil on top returns null, which the nullable result
            // type lets through.
            LuaStack.isNil() -> {
                // The nil is popped, so a second call reads the value below it as a
                // table.
                LuaStack.popUnit(Unit)
                null
            }

            tstype == typeOf<Boolean?>() || tstype == typeOf<Boolean>() -> {
                LuaStack.popBoolean(Boolean.Companion)
            }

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
        } as LuaTable?
    }
}
