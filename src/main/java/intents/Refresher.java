package intents;

import android.content.Context;

/**
 * Something shown in a context that a dialog button can refresh.
 */
public abstract class Refresher {
    public Context context;

    public abstract void refresh();
}
