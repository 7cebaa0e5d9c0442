package com.alvaza.base.auth;

/**
 * Stand-in for the video engine SDK's licence check (AlvaZaAuth), which asks the vendor's licence
 * server. No licence server is reachable and no key is held: every feature is refused.
 */
public final class AlvaZaAuth {
    /** Codes as AlvaZa.checkAppKey reads them: 0 enabled, 1 expired, -1 not available. */
    public static final int NOT_AVAILABLE = -1;

    private AlvaZaAuth() {
    }

    /**
     * @return -1: the editor feature is not available without a licence.
     */
    public static int enableEditorBase() {
        return NOT_AVAILABLE;
    }
}
