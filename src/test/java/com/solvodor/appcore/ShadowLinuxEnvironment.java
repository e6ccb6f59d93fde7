package com.solvodor.appcore;

import android.system.ErrnoException;

import com.sun.jna.Library;
import com.sun.jna.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

/**
 * Host glue, not app code: under Robolectric libcore's Linux.setenv is a stub that does nothing, so
 * Os.setenv (LUA_PATH, EG_*) would never reach the process environment that Lua reads. This hands
 * it to libc, as a device does. Registered for every run in robolectric.properties.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowLinuxEnvironment extends ShadowLinux {
    interface LibC extends Library {
        LibC INSTANCE = Native.load("c", LibC.class);

        int setenv(String name, String value, int overwrite);
    }

    @Implementation
    protected void setenv(String name, String value, boolean overwrite) throws ErrnoException {
        if (LibC.INSTANCE.setenv(name, value, overwrite ? 1 : 0) != 0) {
            throw new ErrnoException("setenv", Native.getLastError());
        }
    }
}
