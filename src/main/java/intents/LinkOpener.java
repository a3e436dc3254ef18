/*
 * Starts activities from a given context; openLink wraps a URI in an ACTION_VIEW intent and passes
 * it to open.
 */
package intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener {
    public static void open(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void openLink(Context context, Uri uri) {
        open(context, new Intent(Intent.ACTION_VIEW, uri));
    }
}
