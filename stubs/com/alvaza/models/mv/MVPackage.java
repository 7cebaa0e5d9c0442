package com.alvaza.models.mv;

import com.alvaza.models.MVInfo;

/**
 * Stand-in for the video engine SDK's MVPackage: an unpacked MV package with its configuration,
 * whose id it takes.
 */
public class MVPackage extends MVInfo {
    private MVConfig config;

    public MVConfig getConfig() {
        return config;
    }

    public void setConfig(MVConfig config) {
        this.config = config;
        id = config != null ? (int) config.getId() : 0;
    }
}
