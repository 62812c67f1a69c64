/*
 * The start command's host (README: "Start the app"): stands in for a phone whose user taps the
 * app's icon. It starts the backend stand-in, launches the manifest's launcher activity through
 * Device and runs the app, writing a PNG of each screen it showed (with its dialogs) to
 * target/screens/.
 *
 * It plays the user only where a person must act: on this first run the privacy dialog waits for
 * a person, so it taps "agree" there; on MainActivity it taps each of the four tabs in turn (novel,
 * comics, bookshelf, me) and draws each. Everything else (the splash, the guide, the requests to
 * the backend, the images) runs as the app's code leads.
 */
package com.user.quhua.host;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.user.quhua.R;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The tabs of MainActivity, in the order of its pages. */
    private static final int[] TABS = {R.id.rbTopic, R.id.rbComic, R.id.rbBookshelf, R.id.rbMyself};
    private static final String[] TAB_NAMES = {"novel", "comics", "bookshelf", "me"};

    private final File screens = new File("target/screens");
    private final List<Object> drawn = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The screens of an earlier start go, so the folder shows this run only.
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        BackendStandIn.start();
        try {
            Device device = new Device();
            device.launch();
            draw(device);
            for (int second = 0; second < 30 && !(device.current() instanceof MainActivity); second++) {
                device.run(Duration.ofSeconds(1));
                draw(device);
                // The person's part: the privacy dialog waits until someone agrees.
                for (Dialog dialog : device.dialogs()) {
                    View agree = dialog.findViewById(R.id.tvAgree);
                    if (agree != null) {
                        agree.performClick();
                    }
                }
            }
            if (!(device.current() instanceof MainActivity)) {
                throw new AssertionError("the app did not reach MainActivity but rests on " + device.current());
            }
            Activity main = device.current();
            for (int i = 0; i < TABS.length; i++) {
                // The person's part: a tap on each tab of the bar.
                main.findViewById(TABS[i]).performClick();
                device.run(Duration.ofSeconds(3));
                System.out.println("screen: " + device.screenshot(screens, TAB_NAMES[i]));
            }
        } finally {
            BackendStandIn.stop();
        }
    }

    /** Draws the screen on top once it or a dialog over it is new; MainActivity waits for its tabs. */
    private void draw(Device device) throws Exception {
        Activity now = device.current();
        if (now == null || now instanceof MainActivity) {
            return;
        }
        List<Object> showing = new ArrayList<>();
        showing.add(now);
        showing.addAll(device.dialogs());
        if (drawn.containsAll(showing)) {
            return;
        }
        drawn.addAll(showing);
        System.out.println("screen: " + device.screenshot(screens, null));
    }
}
