/*
 * Reads the top of the shared LuaStack as a LuaTable through a () -> LuaTable function object.
 * Within invoke the wanted type, fixed by typeOf, is tested against Unit and a nil top is handled.
 * Exact types are then tried in the listed order, with the bare class as the last resort.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a non-null LuaTable.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack.
 */
public object LuaTablePopper : () -> LuaTable {
  override fun invoke(): LuaTable {
    val type = typeOf<LuaTable>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as LuaTable
    }

    // This nil check sits ahead of every typed pop, so the table pop below is reached only when
    // the top is not nil.
    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null as LuaTable
    }

    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as LuaTable
    }
    if (type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as LuaTable
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as LuaTable
    }
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as LuaTable
    }
    // With the type fixed as LuaTable, this is the first exact test to match. Here the value comes
    // from LuaTable.pop rather than from LuaStack.
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as LuaTable
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as LuaTable
    }

    val rawType = type.classifier
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as LuaTable
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as LuaTable
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as LuaTable
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as LuaTable
      else -> error("cannot pop: $type")
    }
  }
}
