/*
 * Reads the top of the shared LuaStack as a Boolean through a no-argument function object, which
 * callers invoke as BooleanObjectPopper(). The wanted type is fixed with typeOf and then tested in
 * this order: against Unit, for a nil top, against exact types in the listed order, and last by
 * its bare class. Each path that returns calls one pop.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a non-null Boolean.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack.
 */
public object BooleanObjectPopper : () -> Boolean {
  override fun invoke(): Boolean {
    val type = typeOf<Boolean>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as Boolean
    }

    // The nil test comes before every typed pop, so those pops run only on a non-nil top. The nil
    // itself is removed through popUnit.
    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null as Boolean
    }

    // With the type fixed as Boolean, this is the first test that matches, because typeOf keeps
    // nullability and Boolean is not Unit.
    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as Boolean
    }
    if (type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as Boolean
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as Boolean
    }
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as Boolean
    }
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as Boolean
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as Boolean
    }

    val rawType = type.classifier
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as Boolean
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as Boolean
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as Boolean
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as Boolean
      else -> error("cannot pop: $type")
    }
  }
}
