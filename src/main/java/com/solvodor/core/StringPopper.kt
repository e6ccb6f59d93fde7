/*
 * Reads the top of the shared LuaStack as a nullable String through a () -> String? function
 * object. A nil top is popped and gives null. Otherwise the fixed wanted type is compared with
 * exact types in order, and then with its bare class.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a nullable String.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack; a nil on top yields null.
 */
public object StringPopper : () -> String? {
  override fun invoke(): String? {
    val type = typeOf<String?>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as String?
    }

    // The nil check runs before every typed pop, so popString and the other pops only see a
    // non-nil top.
    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null
    }

    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as String?
    }
    if (type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as String?
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as String?
    }
    // String? matches none of the earlier tests, since typeOf keeps nullability, and is first
    // matched here. The value returned is whatever popString gives.
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as String?
    }
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as String?
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as String?
    }

    val rawType = type.classifier
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as String?
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as String?
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as String?
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as String?
      else -> error("cannot pop: $type")
    }
  }
}
