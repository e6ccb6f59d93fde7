/*
 * Reads the top of the shared LuaStack as a nullable Int through a () -> Int? function object. The
 * method fixes the wanted type and checks for a nil top. It then tries exact type matches in
 * order, and last a match on the bare class.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a nullable Int.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack; a nil on top yields null.
 */
public object IntegerObjectPopper : () -> Int? {
  override fun invoke(): Int? {
    val type = typeOf<Int?>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as Int?
    }

    // A nil top is popped with popUnit and returned as null. This test runs before any typed pop,
    // so those pops only see non-nil values.
    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null
    }

    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as Int?
    }
    // The fixed type Int? matches here, since typeOf keeps nullability and Int? is neither Unit
    // nor Boolean. For example, a Lua 42 comes back from popInt as 42.
    if (type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as Int?
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as Int?
    }
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as Int?
    }
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as Int?
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as Int?
    }

    val rawType = type.classifier
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as Int?
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as Int?
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as Int?
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as Int?
      else -> error("cannot pop: $type")
    }
  }
}
