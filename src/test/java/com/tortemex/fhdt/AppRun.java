package com.tortemex.fhdt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app with the steps in the system property app.steps (one
 * step a line) and prints the screen after the start and after each step. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver().launch();
        System.out.println(driver.screen());
        for (String step : System.getProperty("app.steps", "").split("\n")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            driver.step(step.trim().split("\\s+", 3));
            System.out.println(driver.screen());
        }
    }
}
