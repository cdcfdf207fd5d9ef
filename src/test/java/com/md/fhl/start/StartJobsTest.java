package com.md.fhl.start;

import static org.junit.Assert.assertTrue;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs {@link StartJobs} in the real application once the start chain is in the build; until then
 * it is skipped (the application class that the manifest names can't be made).
 */
public class StartJobsTest {

    @Test
    public void start() {
        for (String name : StartApp.CHAIN) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                Assume.assumeTrue("not in the build yet: " + name, false);
            }
        }
        Result result = JUnitCore.runClasses(StartJobs.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTestHeader() + "\n" + failure.getTrace());
        }
        assertTrue(result.wasSuccessful());
    }
}
