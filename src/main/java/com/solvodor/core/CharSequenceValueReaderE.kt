package com.solvodor.core

import kotlin.jvm.internal.Reflection
import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Reads a string from the stack as a nullable CharSequence, using the platform type CharSequence!
 * as its descriptor.
 */
public object CharSequenceValueReaderE : () -> CharSequence? {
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
      // A nil on top is popped and value is null. This comes before all type
      // tests, so no typed pop sees a nil.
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
      // The platform type equals none of the exact types above. This classifier test ignores
      // nullability, so it is the one that matches and pops a string.
      descriptor.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
      descriptor.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
      else -> throw IllegalStateException("cannot pop: ${descriptor}")
    }
    // The nullable cast lets the nil's null through as null, unlike the Int readers.
    return value as CharSequence?
  }
}
