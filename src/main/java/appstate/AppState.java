package appstate;

import intents.LinkOpener;

/**
 * Objects shared by the whole app.
 */
public final class AppState {
    public static final AppState instance = new AppState();

    public final LinkOpener linkOpener = new LinkOpener();
}
