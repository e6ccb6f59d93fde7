/*
 * Reads the top of the shared LuaStack as a non-null Int through a () -> Int function object.
 * Inside invoke the wanted type is fixed with typeOf. It is then matched against Unit, a nil top,
 * exact types in the listed order, and finally its bare class.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a non-null Int.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack.
 */
public object PrimitiveIntegerPopper : () -> Int {
  override fun invoke(): Int {
    // typeOf keeps nullability, so this equals typeOf<Int>() but not typeOf<Int?>(). That is why
    // every exact test lists both forms.
    val type = typeOf<Int>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as Int
    }

    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null as Int
    }

    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as Int
    }
    // This is the first test the fixed Int type matches, so a Lua 42 on top is popped by popInt
    // and returned as 42.
    if (
      type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as Int
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as Int
    }
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as Int
    }
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as Int
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as Int
    }

    val rawType = type.classifier
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as Int
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as Int
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as Int
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as Int
      else -> error("cannot pop: $type")
    }
  }
}
