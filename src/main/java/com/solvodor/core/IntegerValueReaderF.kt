/*
 * Reads one value off the Lua stack as an Int. The descriptor is fixed to Int, so the when picks
 * either the nil test or the exact Int branch, whose popInteger result is cast and returned.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

public object IntegerValueReaderF : () -> Int {
  public override fun invoke(): Int {
    val descriptor = typeOf<Int>()
    val value: Any? = when {
      descriptor == typeOf<Unit>() -> {
        Unit.also(LuaStack::popUnit)
      }
      // Runs before any pop so no pop function sees a nil. In that case the nil is popped
      // and value is null.
      LuaStack.isNil() -> LuaStack.popUnit(Unit).let { null }
      descriptor == typeOf<Boolean?>() ||
        descriptor == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
      descriptor == typeOf<Int?>() ||
        descriptor == typeOf<Int>() -> LuaStack.popInteger(Int)
      descriptor == typeOf<Float?>() ||
        descriptor == typeOf<Float>() -> LuaStack.popFloat(Float)
      descriptor == typeOf<String?>() ||
        descriptor == typeOf<String>() -> LuaStack.popString(String)
      descriptor == typeOf<LuaTable?>() ||
        descriptor == typeOf<LuaTable>() -> LuaTable.create()
      descriptor == typeOf<LuaReference?>() ||
        descriptor == typeOf<LuaReference>() -> LuaReference.create()
      descriptor.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
      descriptor.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
      descriptor.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
      descriptor.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
      else -> throw IllegalStateException("cannot pop: ${descriptor}")
    }
    // A nil top leaves value null, and this non-null cast then throws, so callers must ensure a
    // value is present.
    return value as Int
  }
}
