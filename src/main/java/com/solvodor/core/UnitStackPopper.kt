package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Reads a Lua call result as Unit.
object UnitStackPopper : () -> Any? {
    /**
     * t is fixed to Unit, so the first branch is always taken: the nil result is popped and Unit
     * returned, and nothing else is read from the stack.
     */
    public override fun invoke(): Any? {
      val t = typeOf<Unit>();
      // The Unit test comes before the nil test, so Unit is returned even when the top of the
      // stack is nil.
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
        throw IllegalStateException(("cannot pop: $t").toString())
      } as Unit;
    }
}
