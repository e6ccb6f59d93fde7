package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Reads one Lua stack value as an Int. The descriptor is fixed to Int, so the Unit test fails and
 * the exact Int branch pops an integer.
 */
public object IntegerValueReaderA : () -> Int {
  public override fun invoke(): Int {
    val descriptor = typeOf<Int>()
    val value: Any? = when {
      descriptor == typeOf<Unit>() -> {
        Unit.also(LuaStack::popUnit)
      }
      // Tested before every pop branch, so no typed pop reads a nil. The nil is popped instead
      // and value becomes null.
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
    // On a nil value is null and this cast throws, so callers must ensure a value is
    // present.
    return value as Int
  }
}
