/*
 * Reads one value from the Lua stack and returns it as a Boolean. The pop call is chosen by
 * comparing a reflected type, fixed once when the object is initialized, against a single when
 * chain. The chain runs in this order: a Unit test, a nil test that consumes the slot, exact
 * matches for each supported type in plain or nullable form, then a classifier fallback. Since
 * sourceType is Boolean, a non-nil value reaches popBoolean.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable
import lua.isNil
import lua.popBoolean
import lua.popFloat
import lua.popInteger
import lua.popString

// Pops the next value off the Lua stack as a Boolean.
object BooleanPopperSecond : () -> Boolean {
  /**
   * Evaluated once at object initialization, this is the only input every branch test compares
   * against, so it alone picks which pop runs.
   */
  private val sourceType = typeOf<Boolean>()

  override fun invoke(): Boolean {
    return when {
      sourceType == typeOf<Unit>() -> {
        LuaStack.popUnit(Unit)
        Unit
      }
      // Nil is tested before any typed branch, so a nil slot is removed with popUnit rather than
      // being handed to a typed pop.
      isNil() -> {
        LuaStack.popUnit(Unit)
        null
      }
      sourceType == typeOf<Boolean?>() ||
          sourceType == typeOf<Boolean>() ->
          popBoolean(Boolean.Companion)
      sourceType == typeOf<Int?>() ||
          sourceType == typeOf<Int>() ->
          popInteger(Int.Companion)
      sourceType == typeOf<Float?>() ||
          sourceType == typeOf<Float>() ->
          popFloat(Float.Companion)
      sourceType == typeOf<String?>() ||
          sourceType == typeOf<String>() ->
          popString(String.Companion)
      sourceType == typeOf<LuaTable?>() ||
          sourceType == typeOf<LuaTable>() ->
          LuaTable.source.pop()
      sourceType == typeOf<LuaReference?>() ||
          sourceType == typeOf<LuaReference>() ->
          LuaReference.source.pop()
      else -> {
        // Classifier comparison ignores nullability and type arguments; the Long case reads an Int
        // and widens it, so only Int-range values come through there.
        when {
          sourceType.classifier == typeOf<Int?>().classifier ->
              popInteger(Int.Companion)
          sourceType.classifier == typeOf<Long?>().classifier ->
              popInteger(Int.Companion).toLong()
          sourceType.classifier == typeOf<CharSequence?>().classifier ->
              popString(String.Companion)
          sourceType.classifier == typeOf<String?>().classifier ->
              popString(String.Companion)
          else -> error("cannot pop: $sourceType")
        }
      }
    } as Boolean
  }
}
