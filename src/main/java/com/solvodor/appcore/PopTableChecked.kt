package com.solvodor.appcore

import E1.a_2
import F1.g_2
import F1.k_2
import F1.l_2
import F1.m_2
import F1.o_2
import F1.q_2

import K1.f_2

object PopTableChecked : m_2(0), a_2<LuaTable> {
    override fun a(): LuaTable {
        var type: f_2<*> = o_2.h(LuaTable::class.java)
        var value: Any? = null
        when {
            l_2.a(type, o_2.h(Unit::class.java)) -> {
                value = Unit
                LuaKt.popUnit(Unit)
            }
            // A nil value is discarded and yields null
            LuaKt.isNil() -> LuaKt.popUnit(Unit)
            l_2.a(type, o_2.d(java.lang.Boolean::class.java)) ||
                    l_2.a(type, o_2.h(Boolean::class.java)) -> value = LuaKt.popBoolean(F1.a_2.a)
            l_2.a(type, o_2.d(Integer::class.java)) ||
                    l_2.a(type, o_2.h(Int::class.java)) -> value = LuaKt.popInt(k_2.a)
            l_2.a(type, o_2.d(java.lang.Float::class.java)) ||
                    l_2.a(type, o_2.h(Float::class.java)) -> value = LuaKt.popFloat(g_2.a)
            l_2.a(type, o_2.d(String::class.java)) ||
                    l_2.a(type, o_2.h(String::class.java)) -> value = LuaKt.popString(q_2.a)
            l_2.a(type, o_2.d(LuaTable::class.java)) ||
                    l_2.a(type, o_2.h(LuaTable::class.java))  -> value = LuaTable.Companion.pop()
            l_2.a(type, o_2.d(LuaReference::class.java)) ||
                    l_2.a(type, o_2.h(LuaReference::class.java)) ->value = LuaReference.Companion.pop()
            else -> {
                value = when {
                    l_2.a(type.b(), o_2.d(Integer::class.java).b()) -> LuaKt.popInt(k_2.a)
                    l_2.a(type.b(), o_2.d(java.lang.Long::class.java).b()) -> LuaKt.popInt(k_2.a).toLong()
                    l_2.a(type.b(), o_2.d(CharSequence::class.java).b()) -> LuaKt.popString(q_2.a)
                    l_2.a(type.b(), o_2.d(String::class.java).b()) -> LuaKt.popString(q_2.a)
                    else -> throw IllegalStateException("cannot pop: $type")
                }
            }
        }
        return value as LuaTable
    }
}
