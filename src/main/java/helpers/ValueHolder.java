/*
 * Mutable holder for one Android Context, which callers set and read directly.
 */
package helpers;

import android.content.Context;

public final class ValueHolder {
    public Context context;
}
