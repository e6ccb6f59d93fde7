/*
 * Exercises the LuaKt bridge against a running Lua runtime under Robolectric. Before each test,
 * boot initializes LuaBootstrap and writes a small probe module. The tests then call into that
 * module and into bundled and standard modules. They check that each typed call form and table
 * getter converts values both ways, that tables read back as maps, lists and nested LuaTable
 * values, and that the failures tried come out as exceptions with fixed message prefixes.
 */
package app.atrium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.solvodor.appcore.LuaKt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuaEngineTest {
    /**
     * Lua source for the probe module: echo returns its argument so each call form can round-trip
     * a value, nothing returns no value, boom raises an error, grid returns a keyed table holding
     * a plain sequence and a sequence of tables, and mixed puts named fields beside a sequence and
     * a table with holes.
     */
    static final String PROBE = String.join("\n",
            "local M = {}",
            "M.echo = function(value) return value end",
            "M.nothing = function() end",
            "M.boom = function() error('boom') end",
            "M.grid = function() return {name = 'grid', size = 3, ratio = 0.5, solved = false,",
            "  rows = {'A1', 'B2', 'C3'}, labels = {{title = 'A', subtitles = {'a1', 'a2'}}, {title = 'B'}}} end",
            "M.mixed = function() return {'A1', 'B2', n = 2, holes = {[1] = 'a', [3] = 'c'}} end",
            "return M");

    Context context;

    @Before
    public void boot() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The app id given here is what os.getenv("EG_APP") returns in the first test.
        LuaBootstrap.instance.initialize("lp-pb", () -> context);
        // probe.lua goes into the same no-backup directory as the bootstrap's manifest.lua, and
        // the tests reach it as module "probe".
        Files.write(new File(context.getNoBackupFilesDir(), "probe.lua").toPath(),
                PROBE.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void bootCopiesTheManifestsAssetsAndCallsLua() throws Exception {
        File lib = context.getNoBackupFilesDir();
        assertTrue(new File(lib, "manifest.lua").isFile());
        String listed = new String(context.getAssets().open("manifest.txt").readAllBytes(), StandardCharsets.UTF_8);
        // sync! takes the asset list text and returns a Lua table of file names; queryTable walks
        // it, popping each element as a String through LuaStringFunction, and each named file must
        // now exist in that directory.
        for (Object name : LuaKt.queryTable(LuaKt.callForTable("manifest", "sync!", listed), LuaStringFunction.INSTANCE)) {
            assertTrue((String) name, new File(lib, (String) name).isFile());
        }
        assertEquals("manifest.txt", LuaKt.callForString("manifest", "file-name"));
        assertEquals(context.getFilesDir().toString(), LuaKt.callForString("os", "getenv", "EG_HOME"));
        assertEquals("lp-pb", LuaKt.callForString("os", "getenv", "EG_APP"));
    }

    @Test
    public void eachFormRoundTripsItsType() {
        assertTrue(LuaKt.callForBoolean("probe", "echo", true));
        assertEquals(42, LuaKt.callForInt("probe", "echo", 42));
        assertEquals(Integer.valueOf(-7), LuaKt.callForInteger("probe", "echo", -7));
        // A Java null goes over as a Lua nil and comes back as null through the nullable form; the
        // (Object) cast passes one null argument rather than a null array.
        assertNull(LuaKt.callForInteger("probe", "echo", (Object) null));
        assertEquals(3, LuaKt.callForInt("probe", "echo", 3.9f)); // a float truncates to an int
        // An accented letter and a surrogate pair check that non-ASCII text survives the round
        // trip through Lua unchanged.
        assertEquals("Grille \u00e9 \uD83E\uDDE9", LuaKt.callForString("probe", "echo", "Grille \u00e9 \uD83E\uDDE9"));
        assertNull(LuaKt.callForTableOrNil("probe", "echo", (Object) null));
        LuaKt.callForVoid("probe", "nothing");
        assertEquals("LP", LuaKt.callForString("string", "upper", "lp"));

        LuaTable grid = LuaKt.callForTable("probe", "grid");
        assertEquals(3, LuaKt.getIntFromTable(grid, "size"));
        assertEquals(Integer.valueOf(3), LuaKt.getIntegerFromTable(grid, "size"));
        // The nullable getters return null for an absent key.
        assertNull(LuaKt.getIntegerFromTable(grid, "missing"));
        assertEquals("grid", LuaKt.getStringFromTable(grid, "name"));
        assertNull(LuaKt.getStringOrNilFromTable(grid, "missing"));
        assertEquals(0.5f, LuaKt.getFloatFromTable(grid, "ratio"), 0f);
        assertFalse(LuaKt.getBooleanFromTable(grid, "solved"));
        assertNull(LuaKt.getBooleanOrNilFromTable(grid, "missing"));
        assertEquals("grid", LuaKt.getAnyFromTable(grid, "name"));
        assertNull(LuaKt.getTableOrNull(grid, "missing"));
        // Lua sequences start at 1, so index 2 of {'A1', 'B2', 'C3'} is "B2".
        assertEquals("B2", LuaKt.getStringFromTable(LuaKt.getRequiredTable(grid, "rows"), 2));
    }

    /**
     * getContent gives a Map for a keyed table and a List for a pure sequence, keeping nested
     * tables as LuaTable; grid has six keys, so its map has six entries.
     */
    @Test
    public void nestedTablesReadBackWholeAndListsWalkInOrder() {
        LuaTable grid = LuaKt.callForTable("probe", "grid");
        Map<?, ?> content = (Map<?, ?>) grid.getContent();
        assertEquals(6, content.size());
        List<?> labels = (List<?>) ((LuaTable) content.get("labels")).getContent();
        Map<?, ?> first = (Map<?, ?>) ((LuaTable) labels.get(0)).getContent();
        assertEquals("A", first.get("title"));
        assertEquals(Arrays.asList("a1", "a2"), ((LuaTable) first.get("subtitles")).getContent());
        assertEquals("B", ((Map<?, ?>) ((LuaTable) labels.get(1)).getContent()).get("title"));

        List<Object> rows = new ArrayList<>();
        for (Object row : LuaKt.queryTable(LuaKt.getRequiredTable(grid, "rows"), LuaStringFunction.INSTANCE)) {
            rows.add(row);
        }
        assertEquals(Arrays.asList("A1", "B2", "C3"), rows);
        List<Object> titles = new ArrayList<>();
        // LuaTableFunction pops each element as a LuaTable, so title can be read from each label
        // in sequence order.
        for (Object label : LuaKt.queryTable(LuaKt.getRequiredTable(grid, "labels"), LuaTableFunction.INSTANCE)) {
            titles.add(LuaKt.getStringFromTable((LuaTable) label, "title"));
        }
        assertEquals(Arrays.asList("A", "B"), titles);

        // Named fields beside a sequence, and a sequence with holes, keep each value under its key.
        LuaTable mixed = LuaKt.callForTable("probe", "mixed");
        assertEquals(2, LuaKt.getIntFromTable(mixed, "n"));
        assertEquals("B2", LuaKt.getStringFromTable(mixed, 2));
        assertEquals("c", LuaKt.getStringFromTable(LuaKt.getRequiredTable(mixed, "holes"), 3));
    }

    /**
     * Each expected text is only a prefix: boom's message goes on with the Lua error text, and a
     * typed form names the expected type when echo hands back the wrong kind, such as "seven"
     * asked for as an int.
     */
    @Test
    public void errorsFailWithTheBridgesMessages() throws Exception {
        assertFails("no Lua module: absent.f(): absent", () -> LuaKt.callForVoid("absent", "f"));
        assertFails("no Lua function: probe.absent(1): probe.absent", () -> LuaKt.callForVoid("probe", "absent", 1));
        assertFails("Lua function raised an error: probe.boom(): ", () -> LuaKt.callForVoid("probe", "boom"));
        assertFails("expected integer", () -> LuaKt.callForInt("probe", "echo", "seven"));
        assertFails("expected string", () -> LuaKt.callForString("probe", "echo", 7));

        AtomicReference<Exception> offMain = new AtomicReference<>();
        // The exception is kept in offMain for the test thread; if none is thrown, offMain stays
        // null and getMessage fails the test with a NullPointerException.
        Thread thread = new Thread(() -> {
            try {
                LuaKt.callForInt("probe", "echo", 1);
            } catch (Exception e) {
                offMain.set(e);
            }
        });
        thread.start();
        thread.join();
        assertEquals("Lua called on a background thread: probe.echo(1)", offMain.get().getMessage());
    }

    /**
     * fail throws AssertionError, an Error and not an Exception, so a call that does not throw
     * passes the catch and fails the test; a thrown Exception passes only if its message starts
     * with messageStart.
     */
    static void assertFails(String messageStart, Runnable call) {
        try {
            call.run();
            fail("no failure: " + messageStart);
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(messageStart));
        }
    }
}
