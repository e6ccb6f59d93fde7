/*
 * Walks a LuaTable's list content in order, handing the table and each 1-based key to the query
 * function and returning its result. Map content yields nothing, and any other content fails.
 */
package app.atrium;

import com.solvodor.appcore.LuaKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.KotlinNothingValueException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class LuaTableIterator implements Iterator, KMappedMarker {
    private int position;
    private final LuaTable table;
    private final Function2 query;

    public LuaTableIterator(LuaTable table, Function2 query) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(query, "query");
        this.table = table;
        this.query = query;
    }

    @Override
    public boolean hasNext() {
        Object content = this.table.getContent();
        if (content instanceof List) {
            // position counts the elements already returned, so with three elements hasNext holds
            // for 0, 1 and 2, and next passes keys 1, 2 and 3.
            return this.position <= CollectionsKt.getLastIndex((List) content);
        } else if (content instanceof Map) {
            return false;
        } else {
            LuaKt.fail("invalid table: " + this.table);
            // Thrown after fail, so this branch ends in an exception whatever fail does.
            throw new KotlinNothingValueException();
        }
    }

    @Override
    public Object next() {
        // Incremented before the query, turning the 0-based count into Lua's 1-based key; next
        // does not call hasNext itself.
        this.position++;
        return this.query.invoke(this.table, Integer.valueOf(this.position));
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
