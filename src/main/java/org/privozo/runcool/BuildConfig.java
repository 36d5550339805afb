package org.privozo.runcool;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
