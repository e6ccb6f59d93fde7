package app.atrium;

import b4.p_2;

import c4.h_2;
import c4.i_2;

import com.solvodor.appcore.LuaKt;

/**
 * A two-argument function object for LuaKt.luaString; queryTable uses it to turn each table entry
 * into a string.
 */
final class LuaStringFunction extends h_2 implements p_2 {
    public static final LuaStringFunction INSTANCE = new LuaStringFunction();

    LuaStringFunction() {
        // 2 is the arity; the strings name LuaKt.luaString and its JVM signature.
        super(2, LuaKt.class, "luaString", "luaString(Lcom/solvodor/appcore/LuaTable;Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override // b4.p_2
    public Object e(Object table, Object key) {
        return invoke((LuaTable) table, key);
    }

    public final String invoke(LuaTable luaTable, Object obj) {
        i_2.f(luaTable, "p0");
        i_2.f(obj, "p1");
        return LuaKt.luaString(luaTable, obj);
    }
}
