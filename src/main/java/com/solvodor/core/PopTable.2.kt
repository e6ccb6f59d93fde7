package com.solvodor.core

import G1.q_2
import T1.a_2
import U1.c_2
import U1.i_2
import U1.m_2
import U1.n_2
import U1.u_2
import U1.w_2
import Z1.h_2
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Pops the top value off the Lua stack and returns it as a LuaTable. The branches are tested in
 * order and the first match decides which pop runs.
 */
object PopTableSecond : a_2<LuaTable> {
    override fun a(): LuaTable {
        val type: h_2<*> = u_2.i(LuaTable::class.java)
        return when {
            // This test comes before the nil check, so on a match the top slot is popped with
            // popUnit whatever it holds.
            n_2.a(type, u_2.i(q_2::class.java)) -> {
                q_2.a.also { LuaStack.popUnit(it) }
            }
            // A nil is still popped, so the stack stays balanced, and this branch yields null.
            LuaStack.isNil() -> {
                LuaStack.popUnit(q_2.a)
                null
            }
            n_2.a(type, u_2.d(Boolean::class.javaObjectType)) || n_2.a(type, u_2.i(Boolean::class.java)) -> {
                LuaStack.popBoolean(c_2.a)
            }
            n_2.a(type, u_2.d(Int::class.javaObjectType)) || n_2.a(type, u_2.i(Int::class.java)) -> {
                LuaStack.popInt(m_2.a)
            }
            n_2.a(type, u_2.d(Float::class.javaObjectType)) || n_2.a(type, u_2.i(Float::class.java)) -> {
                LuaStack.popFloat(i_2.a)
            }
            n_2.a(type, u_2.d(String::class.java)) || n_2.a(type, u_2.i(String::class.java)) -> {
                LuaStack.popString(w_2.a)
            }
            n_2.a(type, u_2.d(LuaTable::class.java)) || n_2.a(type, u_2.i(LuaTable::class.java)) -> {
                LuaTable.Companion.pop()
            }
            n_2.a(type, u_2.d(LuaReference::class.java)) || n_2.a(type, u_2.i(LuaReference::class.java)) -> {
                LuaReference.Companion.pop()
            }
            n_2.a(type.b(), u_2.d(Int::class.javaObjectType).b()) -> {
                LuaStack.popInt(m_2.a)
            }
            n_2.a(type.b(), u_2.d(Long::class.javaObjectType).b()) -> {
                LuaStack.popInt(m_2.a).toLong()
            }
            n_2.a(type.b(), u_2.d(CharSequence::class.java).b()) -> {
                LuaStack.popString(w_2.a)
            }
            n_2.a(type.b(), u_2.d(String::class.java).b()) -> {
                LuaStack.popString(w_2.a)
            }
            else -> {
                // Nothing has been popped when this throws, so the stack is left unchanged.
                throw IllegalStateException("cannot pop: $type")
            }
        } as LuaTable
    }
}
