package app.atrium;

import b4.p_2;

import c4.h_2;
import c4.i_2;

import com.solvodor.appcore.LuaKt;

/**
 * Function form of LuaKt.luaTable(table, key), used as the query for iteration so that each list
 * element is returned as a LuaTable.
 */
final class LuaTableFunction extends h_2 implements p_2 {
    public static final LuaTableFunction INSTANCE = new LuaTableFunction();

    LuaTableFunction() {
        super(2, LuaKt.class, "luaTable", "luaTable(Lcom/solvodor/appcore/LuaTable;Ljava/lang/Object;)Lcom/solvodor/appcore/LuaTable;", 1);
    }

    @Override
    public Object e(Object luaTable, Object obj) {
        return luaTable((LuaTable) luaTable, obj);
    }

    /**
     * Neither argument may be null, and the key is passed through unchanged.
     */
    public final LuaTable luaTable(LuaTable luaTable, Object obj) {
        i_2.f(luaTable, "p0");
        i_2.f(obj, "p1");
        return LuaKt.luaTable(luaTable, obj);
    }
}
