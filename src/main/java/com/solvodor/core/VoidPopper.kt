package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a value of the requested type off the Lua stack, dispatching on its reflected type.
object VoidPopper : () -> Unit {
    override fun invoke(): Unit {
        val type = typeOf<Unit>()
        return when  {
            // Type is Unit, so this first branch always wins. Nothing is checked for nil; each
            // call pops the nil result and returns Unit.
            type == typeOf<Unit>() -> Unit.also { LuaStack.popUnit(it) }
            LuaStack.isNilOnTop() -> null.apply { LuaStack.popUnit(Unit) }
            type == typeOf<Boolean?>() ||
                    type == typeOf<Boolean>() -> LuaStack.pop(
                Boolean
            )
            type == typeOf<Int?>() ||
                    type == typeOf<Int>() -> LuaStack.pop(Int)
            type == typeOf<Float?>() ||
                    type == typeOf<Float>() -> LuaStack.pop(Float)
            type == typeOf<String?>() ||
                    type == typeOf<String>() -> LuaStack.pop(String)

            type == typeOf<LuaTable?>() ||
                    type == typeOf<LuaTable>() -> LuaTable.pop()
            type == typeOf<LuaReference?>() ||
                    type == typeOf<LuaReference>() -> LuaReference.pop()
            type.classifier == typeOf<Int?>().classifier -> LuaStack.pop(Int)
            // Classifier checks match regardless of nullability. A Long is popped as an Int and
            // then widened with toLong.
            type.classifier == typeOf<Long?>().classifier -> LuaStack.pop(Int).toLong()
            type.classifier == typeOf<CharSequence?>().classifier -> LuaStack.pop(String)
            type.classifier == typeOf<String?>().classifier -> LuaStack.pop(String)

            else -> error("cannot pop: $type")
        } as Unit
    }
}
