package brivirex.nagefishing;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/**
 * Test rule: launches MainActivity in Robolectric before each test, ends it after, and plays its
 * game the way a player does.
 */
class Play extends ExternalResource {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameActionView game;
    ShadowDeviceSurface surface;

    @Override
    protected void before() {
        MainActivity.game_speed = 10;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = activity.gav;
        surface = Shadow.extract(game);
        nextFrame();
    }

    @Override
    protected void after() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // nothing interrupts the test threads
            }
        }
    }

    void waitState(int state) {
        waitFor("state " + state + " (now " + game.cur_fishing_state + ")", () -> game.cur_fishing_state == state);
    }

    /** A frame drawn wholly after this call. */
    Bitmap nextFrame() {
        int posted = surface.getPostedFrames() + 2;
        waitFor("a frame", () -> surface.getPostedFrames() >= posted);
        return surface.getShownFrame();
    }

    void touch(int action, float x, float y, long downTime, long eventTime) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        game.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, now, now);
        touch(MotionEvent.ACTION_UP, x, y, now, now + 40);
    }

    void tap(GameCharacter target) {
        tap(target.x + target.width / 2f, target.y + target.height / 2f);
    }

    /** A vertical flick from y1 to y2 that lasts ms, in five moves. */
    void flick(float x, float y1, float y2, long ms) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y1, down, down);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 5, down, down + ms * i / 5);
        }
        touch(MotionEvent.ACTION_UP, x, y2, down, down + ms);
    }

    /** One drag step on the reel. */
    void reel() {
        GameCharacter reel = character("gc_tool_reel1");
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_MOVE, reel.x + reel.width / 2f, reel.y + reel.height / 2f, now, now);
    }

    /** Holds the game loop after its current frame. */
    void freeze() {
        game.suspend(true);
        Thread loop = (Thread) field(game, "thread");
        waitFor("the loop to wait", () -> loop.getState() == Thread.State.WAITING);
    }

    void thaw() {
        game.suspend(false);
    }

    GameCharacter bait() {
        return character("tmp_game_character_esa");
    }

    GameCharacter hooked() {
        return character("tmp_game_character_fish");
    }

    /** Hides every fish. */
    void hideAllFish() {
        freeze();
        for (Object fish : (java.util.List<?>) field(game, "character_list")) {
            ((GameCharacter) fish).isVisible = false;
        }
        thaw();
    }

    /** Casts in the middle and waits for the rig to sink (state 3). */
    void cast() {
        tap(game.getWidth() / 2f, game.getHeight() / 2f);
        waitState(3);
    }

    /**
     * Casts with the chosen bait and every fish hidden, so none bites on the way down, waits for
     * the float to stop the rig and shows the fish at the bait: returns once it eats (state 4),
     * with the loop held.
     */
    GameCharacter bite(String fishName) {
        GameCharacter fish = character(fishName);
        hideAllFish();
        cast();
        waitFor("the float to stop the rig", () -> bait().y + bait().height >= game.getHeight() / 2);
        freeze();
        fish.isVisible = true;
        int baitX = bait().x;
        int baitY = bait().y + bait().height;
        fish.move_x = 0;
        fish.move_y = 0;
        // mouths: a fish's left one at (x, y + height/2) reaches a quarter of its width; a squid's
        // right one at (x + width, y + height/2) a twentieth
        fish.x = fish.isIka() ? baitX - fish.width - 1 : baitX + fish.width / 8;
        fish.y = baitY - fish.height / 2;
        thaw();
        waitState(4);
        freeze();
        return fish;
    }

    GameCharacter character(String name) {
        return (GameCharacter) field(game, name);
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
