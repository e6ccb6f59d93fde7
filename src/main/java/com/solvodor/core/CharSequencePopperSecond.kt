/*
 * Pops one value from the Lua stack and returns it as a nullable CharSequence, picking the pop
 * call from a reflected type stored at initialization. That type is a platform type whose bounds
 * are CharSequence and CharSequence?. None of the exact checks names CharSequence, so a non-nil
 * value falls through the whole first chain into the classifier chain. There, the CharSequence
 * classifier match calls popString, and the resulting String passes the closing cast.
 */
package com.solvodor.core

import kotlin.jvm.internal.Reflection
import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable
import lua.isNil
import lua.popBoolean
import lua.popFloat
import lua.popInteger
import lua.popString

// Pops the next value off the Lua stack as a CharSequence.
object CharSequencePopperSecond : () -> CharSequence? {
  /**
   * A flexible type with CharSequence as its classifier; the fallback chain inspects only this
   * classifier, not nullability.
   */
  private val sourceType =
      Reflection.platformType(
          typeOf<CharSequence>(),
          typeOf<CharSequence?>())

  override fun invoke(): CharSequence? {
    return when {
      sourceType == typeOf<Unit>() -> {
        LuaStack.popUnit(Unit)
        Unit
      }
      // When this test is true, the slot is consumed and null is returned, which the nullable
      // return type allows.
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
        when {
          sourceType.classifier == typeOf<Int?>().classifier ->
              popInteger(Int.Companion)
          sourceType.classifier == typeOf<Long?>().classifier ->
              popInteger(Int.Companion).toLong()
          // Example: a Lua string on top fails the Int and Long classifier tests, matches here,
          // and is popped as a String.
          sourceType.classifier == typeOf<CharSequence?>().classifier ->
              popString(String.Companion)
          sourceType.classifier == typeOf<String?>().classifier ->
              popString(String.Companion)
          else -> error("cannot pop: $sourceType")
        }
      }
    } as CharSequence?
  }
}
