package app.atrium;

import b4.p_2;

import c4.i_2;

import com.solvodor.appcore.LuaKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import q3.d_2;

/**
 * Walks a list table by 1-based keys. Map content yields no elements, and any other content fails.
 */
public final class LuaTableIterator implements Iterator, d4.a_2 {
    private int position;
    private final LuaTable table;
    private final p_2 query;

    public LuaTableIterator(LuaTable table, p_2 query) {
        i_2.f(table, "table");
        i_2.f(query, "query");
        this.table = table;
        this.query = query;
    }

    @Override
    public boolean hasNext() {
        Object content = this.table.getContent();
        if (content instanceof List) {
            // position counts the elements already returned.
            return this.position <= r3.l_2.c((List) content);
        } else if (content instanceof Map) {
            return false;
        } else {
            LuaKt.fail("invalid table: " + this.table);
            throw new d_2();
        }
    }

    @Override
    public Object next() {
        // Incremented before the lookup, so the first key queried is 1, matching Lua indexing.
        // hasNext is not checked here.
        this.position++;
        return this.query.e(this.table, Integer.valueOf(this.position));
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
