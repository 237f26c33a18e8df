// The start: runs the app in its host, Robolectric (run it with the README's start command; the
// test run leaves it out). It launches the activity that the manifest names as launcher, lets the
// game loop draw the bait-selection screen, writes the shown frame to target/screen.png, and ends
// the activity through pause, stop and destroy.
package brivirex.nagefishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();

        GameActionView game = ((MainActivity) controller.get()).gav;
        ShadowDeviceSurface surface = Shadow.extract(game);
        long end = System.currentTimeMillis() + 10000;
        while (surface.getPostedFrames() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        Bitmap screen = surface.getShownFrame();
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + ": " + surface.getPostedFrames()
                + " frames drawn, state " + game.cur_fishing_state + "; the screen is in " + file.getPath());

        controller.pause().stop().destroy();
        System.out.println("Ended " + launcher.getSimpleName() + " through pause, stop and destroy.");
    }
}
