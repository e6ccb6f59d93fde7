/*
 * Reads the value on top of LuaStack and returns it as an Int. The reader is chosen by matching a
 * fixed Kotlin type against a chain of typeOf checks. As a () -> Any? object, it can be passed to
 * code that expects a result reader.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Reads a Lua call result as Int.
object IntStackPopper : () -> Any? {
    public override fun invoke(): Any? {
      // t is Int, so the Unit branch is skipped and a non-nil value is read by readInteger.
      val t = typeOf<Int>();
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
        LuaStack.readInteger(Int).toLong()
      } else if (t.classifier == typeOf<CharSequence?>().classifier) {
        LuaStack.readString(String)
      } else if (t.classifier == typeOf<String?>().classifier) {
        LuaStack.readString(String)
      } else {
        throw IllegalStateException(("cannot pop: $t").toString())
      } as Int;
    }
}
