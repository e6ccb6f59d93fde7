package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * The fixed Int descriptor means only the nil test or the exact Int branch can match. The
 * classifier fallbacks below are never reached.
 */
public object IntegerValueReaderB : () -> Int {
  public override fun invoke(): Int {
    val descriptor = typeOf<Int>()
    val value: Any? = when {
      descriptor == typeOf<Unit>() -> {
        Unit.also(LuaStack::popUnit)
      }
      // The order matters: this test runs before any pop. A nil on top is popped off
      // it, and the reader yields null.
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
    // A null from the nil path cannot be cast to Int and throws here.
    return value as Int
  }
}
