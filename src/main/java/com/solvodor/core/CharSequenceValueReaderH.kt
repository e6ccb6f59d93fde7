package com.solvodor.core

import kotlin.jvm.internal.Reflection
import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Pops a string for callers expecting CharSequence?. The descriptor is the platform type
 * CharSequence!, with a non-null lower and nullable upper bound.
 */
public object CharSequenceValueReaderH : () -> CharSequence? {
  public override fun invoke(): CharSequence? {
    // Platform type CharSequence!: non-null lower bound, nullable upper bound
    val descriptor = Reflection.platformType(
      typeOf<CharSequence>(),
      typeOf<CharSequence?>()
    )
    val value: Any? = when {
      descriptor == typeOf<Unit>() -> {
        Unit.also(LuaStack::popUnit)
      }
      // Placed ahead of all type branches. A nil on top is popped and value
      // becomes null, so no typed pop reads it.
      LuaStack.isNil() -> LuaStack.popUnit(Unit).let { null }
      descriptor == typeOf<Boolean?>() ||
        descriptor == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
      descriptor == typeOf<Int?>() ||
        descriptor == typeOf<Int>() -> LuaStack.popInteger(Int)
      descriptor == typeOf<Float?>() ||
        descriptor == typeOf<Float>() -> LuaStack.popFloat(Float)
      descriptor == typeOf<String?>() ||
        descriptor == typeOf<String>() -> LuaStack.popString(String)
      descriptor == typeOf<LuaTable?>() ||
        descriptor == typeOf<LuaTable>() -> LuaTable.create()
      descriptor == typeOf<LuaReference?>() ||
        descriptor == typeOf<LuaReference>() -> LuaReference.create()
      descriptor.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
      descriptor.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
      // Exact equality fails for the platform type, so matching falls through to here. Comparing
      // classifiers drops nullability and bounds, so CharSequence matches and a string is popped.
      descriptor.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
      descriptor.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
      else -> throw IllegalStateException("cannot pop: ${descriptor}")
    }
    // Being nullable, this cast returns null for a nil instead of throwing.
    return value as CharSequence?
  }
}
