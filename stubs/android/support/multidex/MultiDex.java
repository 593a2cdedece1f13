// Stand-in for the support library's MultiDex: not the real library. Nothing to do on this host:
// the VM loads every dex itself, as on Android 5 and later.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
        // The VM already loads all dex files; nothing to install.
    }
}
