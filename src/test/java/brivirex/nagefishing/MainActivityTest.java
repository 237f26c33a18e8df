/*
 * Checks MainActivity as launched by the Play rule. It covers the layout around the game view, the
 * font size derived from the height, the first frame, the three options menu items and the states
 * they switch to, the back key, and the ad banner. It also covers how pause, resume and destroy
 * suspend, wake and end the game loop thread. Several tests read that thread through the view's
 * thread field and watch its Thread.State to know when it is waiting or blocked.
 */
package brivirex.nagefishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdView;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Play play = new Play();

    @Test
    public void launchBuildsTheFrameAndDrawsBaitSelection() {
        // The game view is the frame's first child. The second is a LinearLayout holding the
        // AdView banner, which has a non-zero height and sits at the frame's bottom.
        ViewGroup frame = (ViewGroup) play.game.getParent();
        assertEquals(play.game, frame.getChildAt(0));
        LinearLayout footer = (LinearLayout) frame.getChildAt(1);
        View banner = footer.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(frame.getHeight(), banner.getBottom());
        assertTrue(banner.getHeight() > 0);

        assertEquals(0, play.game.cur_fishing_state);
        // the height sets the font size: 1600 to 1899 pixels give 30
        assertTrue(play.game.getHeight() >= 1600 && play.game.getHeight() < 1900);
        assertEquals(30, MainActivity.font_size);

        Bitmap screen = play.nextFrame();
        // The left edge at mid-height shows the blue background. The reel icon's pixel differs
        // from it, so the icon is drawn over the background.
        assertEquals(Color.rgb(56, 56, 255), screen.getPixel(2, play.game.getHeight() / 2));
        GameCharacter shrimp = play.character("gc_tool_esa_select_ebi");
        // At launch the ebi icon is already shown as chosen.
        assertEquals(Color.rgb(255, 215, 0), screen.getPixel(shrimp.x + 4, shrimp.y + shrimp.height / 2));
        GameCharacter reel = play.character("gc_tool_reel1");
        assertTrue(screen.getPixel(reel.x + reel.width / 2, reel.y + 8) != Color.rgb(56, 56, 255));

        // onCreateOptionsMenu returns true and adds the three items these tests click.
        Menu menu = new RoboMenu(play.activity);
        assertTrue(play.activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_speed1));
        assertNotNull(menu.findItem(R.id.action_speed2));
        assertNotNull(menu.findItem(R.id.action_speed3));
    }

    @Test
    public void recordsMenuShowsTheBestCatchOfEachFishAndATapReturns() {
        // Two sakana_gure rows and one sakana_iwasi row; the records screen is expected to show
        // only sakana_gure's 55.
        FishRanking ranking = new FishRanking(play.activity).open();
        ranking.addFishRecord(new FishRankingData("sakana_gure", "40", "2026年12月01日", "1"));
        ranking.addFishRecord(new FishRankingData("sakana_gure", "55", "2026年12月02日", "3"));
        ranking.addFishRecord(new FishRankingData("sakana_iwasi", "20", "2026年12月03日", "2"));
        ranking.close();

        // action_speed1 opens the records screen, state 99.
        shadowOf(play.activity).clickMenuItem(R.id.action_speed1);
        assertEquals(99, play.game.cur_fishing_state);
        Bitmap screen = play.nextFrame();
        // one row a fish, best first: the Girella, then the Sardine, each with its picture
        GameCharacter gure = play.character("gc_fish_gure1");
        // Rows start at two tenths of the width and one tenth of the height. Each row takes seven
        // tenths of the fish picture's height plus 30, which gives the second row's top.
        int left = play.game.getWidth() / 10 * 2;
        int top = play.game.getHeight() / 10;
        assertTrue(Color.green(screen.getPixel(left + 40, top + 20)) > Color.red(screen.getPixel(left + 40, top + 20)) + 30);
        int second = top + gure.height / 10 * 7 + 30;
        assertTrue(Color.red(screen.getPixel(left + 40, second + 14)) > 150);

        // A tap leaves the records screen and returns to state 0.
        play.tap(100, 100);
        assertEquals(0, play.game.cur_fishing_state);
    }

    @Test
    public void creditsMenuAndTapReturnToTheStateBefore() {
        // action_speed2 opens the credits screen, state 98.
        shadowOf(play.activity).clickMenuItem(R.id.action_speed2);
        assertEquals(98, play.game.cur_fishing_state);
        Bitmap screen = play.nextFrame();
        // the white credits box in the middle
        assertTrue(Color.red(screen.getPixel(play.game.getWidth() / 2, play.game.getHeight() / 2 + 90)) > 200);

        // switching between records and credits keeps the state to return to
        shadowOf(play.activity).clickMenuItem(R.id.action_speed1);
        // Opening credits from records does not make 99 the state to return to: the tap still
        // returns to 0.
        shadowOf(play.activity).clickMenuItem(R.id.action_speed2);
        play.tap(100, 100);
        assertEquals(0, play.game.cur_fishing_state);
    }

    @Test
    public void backToBaitSelectionMenuResetsTheCastAndGoesToTheBackground() {
        play.hideAllFish();
        play.cast();

        // During a cast, action_speed3 goes back to state 0 and moves the task to the background
        // without finishing the activity.
        shadowOf(play.activity).clickMenuItem(R.id.action_speed3);
        assertEquals(0, play.game.cur_fishing_state);
        assertTrue(shadowOf(play.activity).isTaskMovedToBack());
        assertFalse(play.activity.isFinishing());
    }

    @Test
    public void backKeySendsTheTaskToTheBackgroundAndOtherKeysGoOn() {
        // A key other than back is not consumed and leaves the task in front.
        assertFalse(play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(shadowOf(play.activity).isTaskMovedToBack());

        // Back on key down is consumed; after key up the task is in the background but not
        // finishing.
        assertTrue(play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(play.activity).isTaskMovedToBack());
        assertFalse(play.activity.isFinishing());
    }

    @Test
    public void pauseSuspendsResumeWakesAndDestroyEndsTheGameLoop() {
        Thread loop = (Thread) Play.field(play.game, "thread");
        // After pause the loop thread waits, and no frame is posted over the next 100 ms.
        play.controller.pause();
        Play.waitFor("the loop to wait", () -> loop.getState() == Thread.State.WAITING);
        int posted = play.surface.getPostedFrames();
        sleep(100);
        assertEquals(posted, play.surface.getPostedFrames());

        // After resume a new frame arrives, which shows the loop is running again.
        play.controller.resume();
        play.nextFrame();
        play.controller.pause().stop();
        assertTrue(shadowOf(play.activity).isTaskMovedToBack());

        // destroy must return by itself: past 5 s a watchdog wakes the loop so that the test fails
        AtomicBoolean returned = new AtomicBoolean();
        AtomicBoolean hung = new AtomicBoolean();
        // suspend(false) is called only if destroy has not returned within 5 s. The test then
        // fails on hung instead of blocking forever.
        Thread watchdog = new Thread(() -> {
            long end = System.currentTimeMillis() + 5000;
            while (!returned.get() && System.currentTimeMillis() < end) {
                sleep(10);
            }
            if (!returned.get()) {
                hung.set(true);
                play.game.suspend(false);
            }
        });
        watchdog.start();
        play.controller.destroy();
        returned.set(true);
        assertFalse("destroy hung on the suspended loop", hung.get());
        // After destroy returns, the loop thread has ended.
        assertFalse(loop.isAlive());
    }

    @Test
    public void aSurfaceDestroyedAfterTheLoopCheckedItLeavesTheLoopToDrawWhenItIsBack() {
        Thread loop = (Thread) Play.field(play.game, "thread");
        play.freeze();
        // Holding the holder's lock makes the loop block inside lockCanvas. The surface is
        // destroyed while the loop is blocked there, after it has checked that the surface exists.
        synchronized (play.game.getHolder()) {
            play.thaw();
            Play.waitFor("the frame to lock the canvas", () -> loop.getState() == Thread.State.BLOCKED
                    && loop.getStackTrace()[0].getMethodName().equals("lockCanvas"));
            play.surface.destroySurface();
        }
        Play.waitFor("lockCanvas to return", () -> loop.getState() != Thread.State.BLOCKED);
        // Laying the view out again brings the surface back; the loop must draw a frame and still
        // be alive.
        play.game.layout(play.game.getLeft(), play.game.getTop(), play.game.getRight(), play.game.getBottom());
        play.nextFrame();
        assertTrue(loop.isAlive());
    }

    @Test
    public void setAdVisibleShowsOrHidesTheBannerKeepingItsSpace() {
        AdView banner = play.activity.adView;
        int height = banner.getHeight();
        // Hiding sets INVISIBLE rather than GONE, so after a fresh layout pass the banner keeps
        // its height.
        play.activity.setAdVisible(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        banner.getRootView().requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(height, banner.getHeight());
        play.activity.setAdVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /**
     * Also used inside the watchdog lambda, where a Runnable cannot throw InterruptedException.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // nothing interrupts the test threads
        }
    }
}
