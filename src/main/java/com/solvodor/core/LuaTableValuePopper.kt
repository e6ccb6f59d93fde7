/*
 * Reads the top of the shared LuaStack as a nullable LuaTable through a () -> LuaTable? function
 * object. A nil top is popped and gives null. Any other top is matched by the fixed wanted type,
 * first against exact types in order and then by its bare class.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a nullable LuaTable.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack; a nil on top yields null.
 */
public object LuaTableValuePopper : () -> LuaTable? {
  override fun invoke(): LuaTable? {
    // typeOf keeps nullability, so LuaTable? only equals the LuaTable? side of the table test
    // below. That test is the first to match, and it calls LuaTable.pop.
    val type = typeOf<LuaTable?>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as LuaTable?
    }

    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null
    }

    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as LuaTable?
    }
    if (type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as LuaTable?
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as LuaTable?
    }
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as LuaTable?
    }
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as LuaTable?
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as LuaTable?
    }

    val rawType = type.classifier
    // If no class matches, error throws IllegalStateException with the type in its message, and no
    // pop is called on that path.
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as LuaTable?
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as LuaTable?
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as LuaTable?
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as LuaTable?
      else -> error("cannot pop: $type")
    }
  }
}
