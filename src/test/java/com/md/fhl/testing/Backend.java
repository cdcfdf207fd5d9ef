package com.md.fhl.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.md.fhl.backend.BackendStandIn;

import java.io.File;
import java.util.function.BooleanSupplier;

import unnamed.ApiConfig;

/** The backend stand-in on 127.0.0.1 for the screens' tests, with a wait on the main looper. */
public final class Backend {

    public static BackendStandIn start(File dir) throws Exception {
        BackendStandIn backend = BackendStandIn.start(dir);
        ApiConfig.setBaseUrl(backend.baseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds (the request's answer has come) or 10 s pass. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.yield();
        }
        return false;
    }

    private Backend() {
    }
}
