package com.jaldenor.gridwormcleanupgame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
