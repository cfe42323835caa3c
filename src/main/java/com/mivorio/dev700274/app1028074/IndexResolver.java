package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

final class IndexResolver {
    private IndexResolver() {
    }

    /**
     * The index of the activity's class in its getClassNames(), whose names are relative to the
     * package; -1 when absent.
     */
    static int resolve(MivorioActivity activity) {
        String[] names = activity.getClassNames();
        String name = activity.getClass().getName();
        String packagePrefix = activity.getPackageName() + '.';
        for (int i = 0; i < names.length; i++) {
            // Each name is taken relative to the package. A name already written fully qualified
            // never matches.
            if (name.equals(packagePrefix + names[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The up arrow goes back to the launcher, clearing the screens above it; other items are left
     * to the caller.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Returning false lets the caller fall back to its own handling.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        Intent intent = new Intent(activity, Dashboard000.class);
        // CLEAR_TOP reuses the launcher already in the task and finishes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
