package com.calnomex.freekick.wipay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
