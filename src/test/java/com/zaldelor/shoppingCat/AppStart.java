package com.zaldelor.shoppingCat;

import android.os.Looper;
import android.view.View;

import com.zaldelor.shoppingCat.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app as a device would (MyApp, then the launcher MainActivity)
 * against the stub server, saves target/start.png and prints the texts on screen.
 * Not a test (no *Test name): run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View root = controller.get().getWindow().getDecorView();
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 3) * 1000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        File png = new File("target/start.png");
        // Glide's cross-fades from placeholder to picture start at a first draw and need time to end
        AppTestSupport.screenshot(root, png);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.screenshot(root, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("On screen: " + AppTestSupport.texts(root));
    }
}
