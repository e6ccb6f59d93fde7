/*
 * Pops the top value of the Lua stack and returns it as a table, choosing a pop routine by
 * comparing a target type against a chain of supported types. A nil on top is checked before any
 * type match, so it is dropped with popUnit whatever the target. Unsupported types end in an
 * error.
 */
package com.solvodor.core

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable
import n0.isNil
import n0.popBoolean
import n0.popFloat
import n0.popInt
import n0.popString
import kotlin.reflect.typeOf

// return one of the supported types
object LuaStackPopper : () -> LuaTable {

    override fun invoke(): LuaTable {

        var value: Any? = null
        // Fixed to LuaTable, so a non-nil top reaches the LuaTable branch below.
        val type = typeOf<LuaTable>()

        if (type == typeOf<Unit>())
        {
            LuaStack.popUnit(Unit)
            value = Unit
        }
        // a nil on the stack is dropped and yields null
        else if (isNil())
        {
            LuaStack.popUnit(Unit)
            value = null
        }

        else if (type == typeOf<Boolean?>()
            || type == typeOf<Boolean>()
        )
        {
            value = popBoolean(Boolean)
        }

        else if (type == typeOf<Int?>()
            || type == typeOf<Int>()
        )
        {
            value = popInt(Int)
        }

        else if (type == typeOf<Float?>()
            || type == typeOf<Float>()
        )
        {
            value = popFloat(Float)
        }

        else if (type == typeOf<String?>()
            || type == typeOf<String>()) {

            value = popString(String)
        }

        else if (type == typeOf<LuaTable?>()
            || type == typeOf<LuaTable>())
        {
            value = LuaTable.pop()
        }

        else if (type == typeOf<LuaReference?>()
            || type == typeOf<LuaReference>()
        )
        {
            value = LuaReference.pop()
        }
        else if (type.classifier == typeOf<Int?>().classifier)
        {
            value = popInt(Int)
        }

        else if (type.classifier == typeOf<Long?>().classifier)
        {
            // Longs are read through popInt and widened, so only Int-range values come through.
            value = popInt(Int).toLong()
        }

        else if (type.classifier == typeOf<CharSequence?>().classifier)
        {
            value = popString(String)
        }
        else if (type.classifier == typeOf<String?>().classifier){
            value = popString(String)
        } else {
            // Throws IllegalStateException naming the unmatched type.
            error("cannot pop: $type")
        }

        return value as LuaTable
    }
}
