/*
 * Reads the top of the shared LuaStack as a nullable CharSequence through a () -> CharSequence?
 * function object. A nil top is popped and yields null. Otherwise the wanted type, fixed by
 * typeOf, is tested against exact types and then against its bare class.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Popper for a nullable CharSequence.
 *
 * Checks the requested type against each supported kind and pops the
 * matching value from the Lua stack; a nil on top yields null.
 */
public object CharSequencePopper : () -> CharSequence? {
  override fun invoke(): CharSequence? {
    // CharSequence? equals none of the exact types tested below. Control therefore falls through
    // to the classifier match, where the CharSequence branch calls popString.
    val type = typeOf<CharSequence?>()

    if (type == typeOf<Unit>()) {
      LuaStack.popUnit(Unit)
      return Unit as CharSequence?
    }

    if (LuaStack.topIsNil()) {
      LuaStack.popUnit(Unit)
      return null
    }

    if (
      type == typeOf<Boolean?>() ||
      type == typeOf<Boolean>()
    ) {
      return LuaStack.popBoolean(Boolean.Companion) as CharSequence?
    }
    if (type == typeOf<Int?>() ||
      type == typeOf<Int>()
    ) {
      return LuaStack.popInt(Int.Companion) as CharSequence?
    }
    if (
      type == typeOf<Float?>() ||
      type == typeOf<Float>()
    ) {
      return LuaStack.popFloat(Float.Companion) as CharSequence?
    }
    if (
      type == typeOf<String?>() ||
      type == typeOf<String>()
    ) {
      return LuaStack.popString(String.Companion) as CharSequence?
    }
    if (
      type == typeOf<LuaTable?>() ||
      type == typeOf<LuaTable>()
    ) {
      return LuaTable.pop() as CharSequence?
    }
    if (
      type == typeOf<LuaReference?>() ||
      type == typeOf<LuaReference>()
    ) {
      return LuaReference.pop() as CharSequence?
    }

    // The classifier drops nullability, so typeOf<CharSequence?>().classifier is
    // CharSequence::class. A string on top therefore comes back as whatever popString returns,
    // seen as a CharSequence.
    val rawType = type.classifier
    return when {
      rawType == typeOf<Int?>().classifier ->
        LuaStack.popInt(Int.Companion) as CharSequence?
      rawType == typeOf<Long?>().classifier ->
        LuaStack.popInt(Int.Companion).toLong() as CharSequence?
      rawType == typeOf<CharSequence?>().classifier ->
        LuaStack.popString(String.Companion) as CharSequence?
      rawType == typeOf<String?>().classifier ->
        LuaStack.popString(String.Companion) as CharSequence?
      else -> error("cannot pop: $type")
    }
  }
}
