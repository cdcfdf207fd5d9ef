package com.md.fhl.start;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (see README): {@code mvn -q test -Dtest=StartApp}. While the start chain is
 * not in the build yet it says which classes are missing and stops; else it hands on to
 * {@link StartScreens}, which starts the app in Robolectric.
 */
public class StartApp {

    static final String[] CHAIN = {"com.md.fhl.FhlApplication", "com.md.fhl.init.Init",
            "com.md.fhl.activity.SplashAdActivity", "com.md.fhl.activity.MainActivity"};

    @Test
    public void start() {
        List<String> missing = new ArrayList<>();
        for (String name : CHAIN) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            System.out.println("The start chain does not compile yet; not in the build: " + missing);
            System.out.println("Stopped before starting the app.");
            return;
        }
        Result result = JUnitCore.runClasses(StartScreens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        assertTrue(result.wasSuccessful());
    }
}
