package com.solvodor.core

import n0.LuaStack

object PopInteger1 : () -> Int {

	override fun invoke(): Int {
		// A nil on the stack is popped and fails the cast to Int
		val value: Int? = if (LuaStack.isNilValue()) {
			LuaStack.PopUnitValue(Unit)
			null
		} else {
			LuaStack.PopIntegerValue(Int.Companion)
		}
		// When this throws, the nil has already been popped off the stack.
		return value as Int
	}

}
