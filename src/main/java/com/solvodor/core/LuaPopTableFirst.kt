package com.solvodor.core

import G1.q_2

import U1.c_2
import U1.i_2
import U1.m_2
import U1.n_2
import U1.u_2
import U1.w_2

import T1.a_2

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object LuaPopTableFirst : a_2 {
    // Pops the top Lua stack value, dispatching on the requested type.
    override fun a(): Any? {
        val descriptor = u_2.i(LuaTable::class.java)
        val popped = if (n_2.a(descriptor, u_2.i(q_2::class.java))) {
            LuaStack.popNil(q_2.a)
            q_2.a
        } else if (LuaStack.isNil()) {
            LuaStack.popNil(q_2.a)
            null
        } else if (n_2.a(descriptor, u_2.d(java.lang.Boolean::class.java)) || n_2.a(descriptor, u_2.i(java.lang.Boolean.TYPE)))
            LuaStack.popBoolean(c_2.a)
        else if (n_2.a(descriptor, u_2.d(java.lang.Integer::class.java)) || n_2.a(descriptor, u_2.i(Int::class.javaPrimitiveType)))
            LuaStack.popInt(m_2.a)
        else if (n_2.a(descriptor, u_2.d(java.lang.Float::class.java)) || n_2.a(descriptor, u_2.i(java.lang.Float.TYPE)))
            LuaStack.popFloat(i_2.a)
        else if (n_2.a(descriptor, u_2.d(String::class.java)) || n_2.a(descriptor, u_2.i(String::class.java)))
            LuaStack.popString(w_2.a)
        else if (n_2.a(descriptor, u_2.d(LuaTable::class.java)) || n_2.a(descriptor, u_2.i(LuaTable::class.java)))
            LuaTable.Companion.pop()
        else if (n_2.a(descriptor, u_2.d(LuaReference::class.java)) || n_2.a(descriptor, u_2.i(LuaReference::class.java)))
            LuaReference.Companion.pop()
        else if (n_2.a(descriptor.b(), u_2.d(java.lang.Integer::class.java).b()))
            LuaStack.popInt(m_2.a) as Int
        else if (n_2.a(descriptor.b(), u_2.d(java.lang.Long::class.java).b()))
            // An int is popped and widened, so a Long request covers only the Int range.
            LuaStack.popInt(m_2.a).toLong()
        else if (n_2.a(descriptor.b(), u_2.d(java.lang.CharSequence::class.java).b()))
            LuaStack.popString(w_2.a)
        else if (n_2.a(descriptor.b(), u_2.d(java.lang.String::class.java).b()))
            LuaStack.popString(w_2.a)
        else
            error("cannot pop: " + descriptor)
        // This fixes the result type: any branch yielding something other than a LuaTable fails
        // this cast at runtime.
        return popped as LuaTable
    }
}
