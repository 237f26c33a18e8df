package brivirex.nagefishing;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/** Test helper: launches MainActivity in Robolectric and plays its game the way a player does. */
class Play {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GameActionView game;
    final ShadowDeviceSurface surface;

    Play() {
        MainActivity.game_speed = 10;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = activity.gav;
        surface = Shadow.extract(game);
        nextFrame();
    }

    void end() {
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
                // endLoop leaves the main thread interrupted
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
