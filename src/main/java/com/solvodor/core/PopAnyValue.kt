package com.solvodor.core

import n0.LuaStack
import n0.LuaTable

object PopAnyValue : () -> LuaTable? {

	override fun invoke(): LuaTable? {
		// A nil on the stack is popped and yields null
		if (LuaStack.isNilValue()) {
			// The nil is still consumed, so the next pop reads the following value.
			LuaStack.PopUnitValue(Unit)
			return null
		}
		return LuaTable.valueFromLuaStack()
	}

}
