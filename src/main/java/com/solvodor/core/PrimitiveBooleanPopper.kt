/*
 * Reads the top of the shared LuaStack as a Boolean through a () -> Boolean function object,
 * called as PrimitiveBooleanPopper(). The wanted type is fixed inside invoke and compared in turn
 * with Unit, a nil top, exact types in order, and lastly its bare class. Each path that returns
 * calls exactly one pop.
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
public object PrimitiveBooleanPopper : () -> Boolean {
  override fun invoke(): Boolean {
    val type = typeOf<Boolean>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as Boolean
    }

    // Order matters here: the nil test comes before the typed pops, so popBoolean and the others
    // never see a nil top.
    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null as Boolean
    }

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

    // The classifier drops nullability, so Int and Int? share Int::class. A Long request pops an
    // Int and widens it, so 7 becomes 7L.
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
