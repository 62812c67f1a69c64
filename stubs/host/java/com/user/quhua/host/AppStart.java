/*
 * The start command's host (README: "Start the app"): stands in for a phone whose user taps the
 * app's icon. It starts the backend stand-in, launches the manifest's launcher activity through
 * Device and runs the app until it rests on a screen, writing a PNG of each screen it showed to
 * target/screens/.
 */
package com.user.quhua.host;

import android.app.Activity;

import com.user.quhua.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        try {
            Device device = new Device();
            File screens = new File("target/screens");
            device.launch();
            Activity last = null;
            for (int second = 0; second < 30; second++) {
                device.run(Duration.ofSeconds(1));
                Activity now = device.current();
                if (now != null && now != last) {
                    device.run(Duration.ofSeconds(2));
                    System.out.println("screen: " + device.screenshot(screens));
                    last = device.current();
                }
            }
        } finally {
            BackendStandIn.stop();
        }
    }
}
