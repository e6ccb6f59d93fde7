/*
 * Wraps a Lua table as an index and a non-null content object, which LuaTableIterator reads as
 * either a List of elements or a Map.
 */
package app.atrium;

import kotlin.jvm.internal.Intrinsics;

public final class LuaTable {
    private final Object content;
    private final int index;

    public LuaTable(int index, Object content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.index = index;
        this.content = content;
    }

    public final Object getContent() {
        return this.content;
    }

    public final int getIndex() {
        return this.index;
    }
}
