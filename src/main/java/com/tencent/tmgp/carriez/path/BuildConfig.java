package com.tencent.tmgp.carriez.path;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
