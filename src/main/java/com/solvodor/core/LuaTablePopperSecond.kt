/*
 * Reads one value from the Lua stack as a LuaTable, choosing the pop call through an ordered when
 * chain keyed on a reflected type fixed at initialization. The chain first tests exact Unit and
 * nil, where nil consumes the slot. It then tests exact type pairs and finally bare classifiers.
 * Because sourceType is exactly LuaTable, a non-nil value matches the LuaTable pair, is produced
 * by LuaTable.source.pop(), and goes through the final cast.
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

// Pops the next value off the Lua stack as a LuaTable.
object LuaTablePopperSecond : () -> LuaTable {
  /**
   * Computed once on first use of the object; since it never changes, every call takes the same
   * branch.
   */
  private val sourceType = typeOf<LuaTable>()

  override fun invoke(): LuaTable {
    return when {
      sourceType == typeOf<Unit>() -> {
        LuaStack.popUnit(Unit)
        Unit
      }
      // Ahead of the typed branches, so a nil slot is removed with popUnit rather than passed to
      // the table source.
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
      // Exact match for this object's sourceType, so this is the branch a non-nil value takes.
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
          sourceType.classifier == typeOf<CharSequence?>().classifier ->
              popString(String.Companion)
          sourceType.classifier == typeOf<String?>().classifier ->
              popString(String.Companion)
          else -> error("cannot pop: $sourceType")
        }
      }
    } as LuaTable
  }
}
