package app.atrium;

import com.solvodor.appcore.LuaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * A two-argument function object for LuaKt.getStringFromTable; queryTable uses it to turn each
 * table entry into a string.
 */
final class LuaStringFunction extends FunctionReferenceImpl implements Function2 {
    public static final LuaStringFunction INSTANCE = new LuaStringFunction();

    LuaStringFunction() {
        // 2 is the arity; the strings name LuaKt.getStringFromTable and its JVM signature.
        super(2, LuaKt.class, "getStringFromTable", "getStringFromTable(Lapp/atrium/LuaTable;Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public Object invoke(Object table, Object key) {
        return invoke((LuaTable) table, key);
    }

    public final String invoke(LuaTable luaTable, Object obj) {
        Intrinsics.checkNotNullParameter(luaTable, "p0");
        Intrinsics.checkNotNullParameter(obj, "p1");
        return LuaKt.getStringFromTable(luaTable, obj);
    }
}
