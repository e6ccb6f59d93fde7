/*
 * Prepares the app's Lua runtime once at startup. initialize stores the context provider and
 * exports app name, version, language and directories as EG_* environment variables. It then
 * copies manifest.lua into the no-backup directory before LuaKt.initState receives that directory.
 * Next it reads the manifest asset named by Lua, passes its text to the manifest's sync! function,
 * copies each asset name returned, and finally deletes the cache directory. IOException and
 * ErrnoException leave initialize unchecked through rethrow.
 */
package app.atrium;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import com.solvodor.appcore.LuaKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class LuaBootstrap {
    /**
     * Static, so every caller shares it; null until initialize or setContext runs, which is when
     * getContext throws.
     */
    public static Function0 contextProvider;
    public static final LuaBootstrap instance = new LuaBootstrap();

    private LuaBootstrap() {
    }

    private final void copyAsset(Context context, String assetName) throws IOException {
        // The asset name is used as a relative path, so "lua/x.lua" lands in <noBackup>/lua/x.lua
        // and needs its parent directories made first.
        String assetPath = context.getNoBackupFilesDir().toString() + "/" + assetName;
        File f = new File(assetPath);
        Log.d("EG", "Copying " + assetName + " -> " + assetPath);
        if (f.getParent() != null) {
            String parent = f.getParent();
            Intrinsics.checkNotNull(parent);
            new File(parent).mkdirs();
        }
        // Returns false without failing when the file already exists; FileOutputStream below
        // truncates it, so a re-copy replaces the old contents.
        f.createNewFile();

        // Both streams are closed, passing along any failure as the cause
        InputStream is = context.getAssets().open(assetName);
        Throwable inCause = null;
        try {
            FileOutputStream os = new FileOutputStream(f);
            Throwable outCause = null;
            try {
                Intrinsics.checkNotNullExpressionValue(is, "from");
                // Streams the asset in 8192-byte chunks rather than loading it whole.
                ByteStreamsKt.copyTo(is, os, 8192);
            } catch (Throwable t) {
                outCause = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(os, outCause);
            }
        } catch (Throwable t) {
            inCause = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(is, inCause);
        }
    }

    public final void initialize(String app, Function0 getContext) {
        try {
            Intrinsics.checkNotNullParameter(app, "app");
            Intrinsics.checkNotNullParameter(getContext, "getContext");
            setContext(getContext);

            Context context = (Context) getContext.invoke();
            PackageInfo info = packageInfo(context, context.getPackageName());
            // versionName can be null as well as the whole PackageInfo; either case falls back to
            // "n/a".
            String appVersion = info != null ? info.versionName : null;
            if (appVersion == null) {
                appVersion = "n/a";
            }
            // Language code only, e.g. "en" for an en_US default, with no country part.
            String locale = Locale.getDefault().getLanguage();

            String filesDir = context.getFilesDir().toString();
            Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir.toString()");
            String libDir = context.getNoBackupFilesDir().toString();
            Intrinsics.checkNotNullExpressionValue(libDir, "context.noBackupFilesDir.toString()");

            // The third argument overwrites any earlier value; a failure raises ErrnoException,
            // handled by the catch at the end.
            Os.setenv("EG_APP", app, true);
            Os.setenv("EG_APP_VERSION", appVersion, true);
            Os.setenv("EG_LOCALE", locale, true);
            Os.setenv("EG_HOME", filesDir, true);
            Os.setenv("EG_LIB", libDir, true);

            // Must run before initState, which is given the directory this copies into.
            copyAsset(context, "manifest.lua");
            LuaKt.initState(libDir);

            // The manifest module supplies the asset name of the manifest data, so the file read
            // next is chosen by Lua, not fixed here.
            String manifestAsset = LuaKt.callForString("manifest", "file-name");
            InputStream stream = context.getAssets().open(manifestAsset);
            Intrinsics.checkNotNullExpressionValue(stream, "context.assets.open(manifestAsset)");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
            String manifestString;
            try {
                manifestString = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable t) {
                CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            // Reached only when readText succeeded, so the reader is closed with no cause
            // attached.
            CloseableKt.closeFinally(bufferedReader, null);

            // Copy every asset the manifest reports as needing a sync
            LuaTable table = LuaKt.callForTable("manifest", "sync!", manifestString);
            // LuaStringFunction turns each table entry into a String, which is why the cast on the
            // next line holds.
            Iterator iterator = LuaKt.queryTable(table, LuaStringFunction.INSTANCE).iterator();
            while (iterator.hasNext()) {
                String asset = (String) iterator.next();
                copyAsset(context, asset);
            }

            File cacheDir = context.getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "context.cacheDir");
            // Runs last, after all copies. deleteRecursively reports failure through its boolean
            // result, which is ignored here, so a partly deleted cache does not fail initialize.
            FilesKt.deleteRecursively(cacheDir);
        } catch (IOException | ErrnoException e) {
            // rethrow never returns; its RuntimeException return type only lets this be written as
            // a throw, and the original checked exception propagates unchanged.
            throw rethrow(e);
        }
    }

    /**
     * Returns the stored provider; when none is set,
     * Intrinsics.throwUninitializedPropertyAccessException is called with the property name
     * instead.
     */
    public final Function0 getContext() {
        Function0 provider = contextProvider;
        if (provider != null) {
            return provider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("getContext");
        // Not reached, because the call above always throws.
        return null;
    }

    public final void setContext(Function0 provider) {
        // "<set-?>" is the parameter name reported in the null-check message.
        Intrinsics.checkNotNullParameter(provider, "<set-?>");
        contextProvider = provider;
    }

    // The package's info, or null when the package manager does not know it.
    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 request the basic info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and any Throwable is thrown as is.
        throw (T) thrown;
    }
}
