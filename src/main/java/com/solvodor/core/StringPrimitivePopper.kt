package com.solvodor.core

import G1.q_2
import T1.a_2
import U1.c_2
import U1.i_2
import U1.m_2
import U1.n_2
import U1.u_2
import U1.w_2
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

/**
 * Each branch that returns pops exactly one stack slot; the error branch throws
 * IllegalStateException without popping.
 */
object StringPrimitivePopper : a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun a(): Any? {
        val dst = u_2.i(String::class.java)

        // Pops the top stack value according to the requested type; a nil on the stack yields null.
        return (when (val type = dst) {
            // also passes popUnit the value this branch returns, so the slot is popped before
            // returning.
            u_2.i(q_2::class.java) ->
                q_2.a.also(LuaStack::popUnit)

            else -> when {
                // Checked before the typed branches, so a nil slot is consumed here and never
                // reaches a typed pop.
                LuaStack.isNil() -> {
                    LuaStack.popUnit(q_2.a)
                    null
                }

                n_2.a(type, u_2.d(java.lang.Boolean::class.java)) ||
                        n_2.a(type, u_2.i(java.lang.Boolean.TYPE)) -> {
                    LuaStack.popBoolean(c_2.a)
                }

                n_2.a(type, u_2.d(Integer::class.java)) ||
                        n_2.a(type, u_2.i(java.lang.Integer.TYPE)) -> {
                    LuaStack.popInt(m_2.a)
                }

                n_2.a(type, u_2.d(java.lang.Float::class.java)) ||
                        n_2.a(type, u_2.i(java.lang.Float.TYPE)) -> {
                    LuaStack.popFloat(i_2.a)
                }

                n_2.a(type, u_2.d(String::class.java)) ||
                        n_2.a(type, u_2.i(String::class.java)) -> {
                    LuaStack.popString(w_2.a)
                }

                n_2.a(type, u_2.d(LuaTable::class.java)) ||
                        n_2.a(type, u_2.i(LuaTable::class.java)) -> {
                    LuaTable.Companion.pop()
                }

                n_2.a(type, u_2.d(LuaReference::class.java)) ||
                        n_2.a(type, u_2.i(LuaReference::class.java)) -> {
                    LuaReference.Companion.pop()
                }

                // Reached only when the exact checks above fail.
                n_2.a(type.b(), u_2.d(Integer::class.java).b()) -> {
                    LuaStack.popInt(m_2.a)
                }

                n_2.a(type.b(), u_2.d(java.lang.Long::class.java).b()) -> {
                    // Popped as Int then widened, e.g. 42 becomes 42L.
                    LuaStack.popInt(m_2.a).toLong()
                }

                n_2.a(type.b(), u_2.d(CharSequence::class.java).b()) -> {
                    LuaStack.popString(w_2.a)
                }

                n_2.a(type.b(), u_2.d(String::class.java).b()) -> {
                    LuaStack.popString(w_2.a)
                }

                else -> error("cannot pop: $type")
            }
        }) as String
    }
}
