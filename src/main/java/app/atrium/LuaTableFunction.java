package app.atrium;

import com.solvodor.appcore.LuaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function form of LuaKt.getRequiredTable(table, key), used as the query for iteration so that
 * each list element is returned as a LuaTable.
 */
final class LuaTableFunction extends FunctionReferenceImpl implements Function2 {
    public static final LuaTableFunction INSTANCE = new LuaTableFunction();

    LuaTableFunction() {
        super(2, LuaKt.class, "getRequiredTable", "getRequiredTable(Lapp/atrium/LuaTable;Ljava/lang/Object;)Lapp/atrium/LuaTable;", 1);
    }

    @Override
    public Object invoke(Object luaTable, Object obj) {
        return invoke((LuaTable) luaTable, obj);
    }

    /**
     * Neither argument may be null, and the key is passed through unchanged.
     */
    public final LuaTable invoke(LuaTable luaTable, Object obj) {
        Intrinsics.checkNotNullParameter(luaTable, "p0");
        Intrinsics.checkNotNullParameter(obj, "p1");
        return LuaKt.getRequiredTable(luaTable, obj);
    }
}
