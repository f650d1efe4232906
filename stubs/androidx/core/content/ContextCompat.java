/*
 * getColor always calls Context.getColor, lacking androidx's fallback to Resources.getColor before
 * API 23.
 */
package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx's ContextCompat: the one call the app makes, answered by the framework.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
