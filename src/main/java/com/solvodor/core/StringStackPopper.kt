/*
 * Reads the Lua stack's top value and returns it as a String. The reader is chosen by checking a
 * fixed type t against an ordered series of typeOf comparisons. The object itself is the () ->
 * Any? function that callers invoke.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Reads a Lua call result as String.
object StringStackPopper : () -> Any? {
    public override fun invoke(): Any? {
      // t is String, so a non-nil value skips the earlier checks and is read with readString.
      val t = typeOf<String>();
      return if (t == typeOf<Unit>()) {
        LuaStack.popUnit(Unit);
        Unit
      } else if (LuaStack.isNil) {
        LuaStack.popUnit(Unit);
        null
      } else if (t == typeOf<Boolean?>() || t == typeOf<Boolean>()) {
        LuaStack.readBoolean(Boolean)
      } else if (t == typeOf<Int?>() || t == typeOf<Int>()) {
        LuaStack.readInteger(Int)
      } else if (t == typeOf<Float?>() || t == typeOf<Float>()) {
        LuaStack.readFloat(Float)
      } else if (t == typeOf<String?>() || t == typeOf<String>()) {
        LuaStack.readString(String)
      } else if (t == typeOf<LuaTable?>() || t == typeOf<LuaTable>()) {
        LuaTable.pop()
      } else if (t == typeOf<LuaReference?>() || t == typeOf<LuaReference>()) {
        LuaReference.pop()
      } else if (t.classifier == typeOf<Int?>().classifier) {
        LuaStack.readInteger(Int)
      } else if (t.classifier == typeOf<Long?>().classifier) {
        (LuaStack.readInteger(Int)).toLong()
      } else if (t.classifier == typeOf<CharSequence?>().classifier) {
        LuaStack.readString(String)
      } else if (t.classifier == typeOf<String?>().classifier) {
        LuaStack.readString(String)
      } else {
        // Raised only if t matches no branch, with t named in the message.
        throw IllegalStateException(("cannot pop: $t").toString())
      } as String;
    }
}
