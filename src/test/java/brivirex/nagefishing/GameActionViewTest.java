/*
 * Plays the game view through the Play rule as a player would, with taps, flicks and reel drags
 * sent while the game loop runs on its own thread. After each action it checks cur_fishing_state,
 * character fields and pixels of drawn frames. Play.freeze holds the loop and thaw releases it, so
 * positions are set or read only between frames; bite returns with the loop held. The states the
 * tests reach are 0 on bait selection, 2 and 3 after a cast, 4 while a fish eats, 5 once the bait
 * is taken, 6 when hooked, 7 when lost and 8 when caught.
 */
package brivirex.nagefishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActionViewTest {

    /**
     * The gold drawn at the left of the chosen bait icon; the tests read it at x + 4, mid-height.
     */
    private static final int CHOSEN = Color.rgb(255, 215, 0);
    /**
     * The four icons that chooseEachBait taps in turn; gc_tool_esa_select_iwasi is not among them.
     */
    private static final String[] BAIT_ICONS = {
        "gc_tool_esa_select_ebi", "gc_tool_esa_select_isome", "gc_tool_esa_select_kai", "gc_tool_esa_select_kirimi"};

    @Rule
    public final Play play = new Play();

    @Test
    public void tappingABaitIconChoosesIt() {
        chooseEachBait();
        // The iwasi icon stays hidden both on the first selection screen and after a cast is taken
        // back through action_speed3.
        GameCharacter sardine = play.character("gc_tool_esa_select_iwasi");
        assertFalse(sardine.isVisible);

        // A tap in the middle casts; once the rig sinks (state 3), action_speed3 brings the game
        // back to selection for a second round.
        play.tap(play.game.getWidth() / 2f, play.game.getHeight() / 2f);
        play.waitState(3);
        shadowOf(play.activity).clickMenuItem(R.id.action_speed3);
        chooseEachBait();
        assertFalse(sardine.isVisible);
    }

    private void chooseEachBait() {
        for (String chosen : BAIT_ICONS) {
            play.tap(play.character(chosen));
            assertEquals(0, play.game.cur_fishing_state);
            // nextFrame waits for a frame drawn wholly after the tap, so the pixels show the new
            // choice and not the old one.
            Bitmap screen = play.nextFrame();
            for (String icon : BAIT_ICONS) {
                GameCharacter gc = play.character(icon);
                // Exactly one icon shows image 1 and gold at its edge. For example, after tapping
                // kai, ebi drops back to image 0 and loses its gold.
                assertEquals(icon.equals(chosen) ? 1 : 0, gc.draw_image_index);
                assertEquals(icon.equals(chosen), screen.getPixel(gc.x + 4, gc.y + gc.height / 2) == CHOSEN);
            }
        }
    }

    @Test
    public void castDropsTheRigAtTheTappedXAndTheFloatStopsItAtHalfHeight() {
        // The fish are hidden so that none bites while the rig sinks and the state stays at 3.
        play.hideAllFish();
        play.tap(100, 900);
        assertEquals(2, play.game.cur_fishing_state);
        // The tap at x 100 yields a target of a third of the width, while the later tap at 700 is
        // kept as 700.
        assertEquals(play.game.getWidth() / 3, Play.field(play.game, "target_tounyu_point_x"));
        play.waitState(3);
        // The rig stops when its bottom reaches half the height. The following frame leaves y
        // unchanged, and the bottom ends within 20 pixels past the half.
        play.waitFor("the rig to stop", () -> play.bait().y + play.bait().height >= play.game.getHeight() / 2);
        int y = play.bait().y;
        play.nextFrame();
        assertEquals(y, play.bait().y);
        assertTrue(y + play.bait().height < play.game.getHeight() / 2 + 20);

        shadowOf(play.activity).clickMenuItem(R.id.action_speed3);
        play.tap(700, 900);
        assertEquals(700, Play.field(play.game, "target_tounyu_point_x"));
    }

    @Test
    public void upwardFlickTwitchesTheBaitAndAFastOneJerksTheRigUp() {
        play.hideAllFish();
        // With the rig sinking and the loop frozen, only the touch events below can move the bait.
        play.cast();
        play.freeze();
        int y = play.bait().y;

        // An upward flick of 900 pixels over 300 ms only sets isTwitch; the bait stays put.
        play.flick(300, 1200, 900, 300);
        assertEquals(y, play.bait().y);
        assertEquals(true, Play.field(play.game, "isTwitch"));

        // The same distance in 30 ms lifts the rig by exactly 100 pixels.
        play.flick(300, 1200, 900, 30);
        assertEquals(y - 100, play.bait().y);

        // One frame of the loop clears isTwitch, so a twitch lasts only until the next frame.
        play.thaw();
        play.nextFrame();
        assertEquals(false, Play.field(play.game, "isTwitch"));
    }

    @Test
    public void aFishThatTakesTheBaitEatsItAndStealsItIfLeft() {
        GameCharacter gure = play.bite("gc_fish_gure1");
        // The eating fish is also held in tmp_game_character_fish.
        assertSame(gure, play.hooked());
        assertTrue(gure.isEating);

        // Left alone, the fish finishes eating: the state becomes 5, isEating is cleared and the
        // bait's chara_number becomes 0.
        play.thaw();
        play.waitState(5);
        assertFalse(gure.isEating);
        assertEquals(0, play.bait().chara_number);
        // the small "bait taken" message by the bait
        GameCharacter message = play.character("gc_tool_message1");
        Bitmap screen = play.nextFrame();
        assertEquals(0, message.draw_image_index);
        // The message is shown with image 0, whose top-left pixel is orange.
        assertEquals(Color.rgb(255, 140, 0), screen.getPixel(message.x + 2, message.y + 2));
    }

    @Test
    public void tappingTheEatingFishOrAFastFlickHooksIt() {
        GameCharacter gure = play.bite("gc_fish_gure1");
        // Tapping the eating fish hooks it. assertHooked checks state 6, a size strictly inside
        // the given bounds, power at its minimum and the power gauge shown.
        play.tap(gure);
        assertHooked(gure, 30, 60);

        // action_speed3 takes the game back to selection, and thaw releases the loop that bite
        // left held, so a second bite can run.
        shadowOf(play.activity).clickMenuItem(R.id.action_speed3);
        play.thaw();
        GameCharacter sardine = play.bite("gc_fish_iwasi1");
        // A 500-pixel upward flick in 30 ms also hooks the eating fish.
        play.flick(200, 1200, 700, 30);
        assertHooked(sardine, 10, 30);
    }

    private void assertHooked(GameCharacter fish, int minSize, int maxSize) {
        assertEquals(6, play.game.cur_fishing_state);
        assertTrue(fish.isHitting);
        assertTrue(fish.fish_size > minSize && fish.fish_size < maxSize);
        assertEquals(fish.cur_min_power, fish.cur_fish_power);
        assertTrue(play.character("gc_tool_power").isVisible);
    }

    @Test
    public void reelingLiftsTheRigUntilItLeavesTheTopOrTheRightEdge() {
        play.hideAllFish();
        play.cast();
        play.freeze();
        int y = play.bait().y;
        // While frozen, one reel step lifts the rig by 16 pixels.
        play.reel();
        assertEquals(y - 16, play.bait().y);
        // Reeling on lifts the rig until it leaves the top, which returns the game to state 0. The
        // 200-step bound keeps the loop finite if that never happens.
        for (int i = 0; i < 200 && play.game.cur_fishing_state == 3; i++) {
            play.reel();
        }
        assertEquals(0, play.game.cur_fishing_state);
        play.thaw();

        play.bite("gc_fish_gure1");
        play.thaw();
        play.waitState(5);
        play.freeze();
        // In state 5, a rig put past the right edge ends the cast on the next reel step.
        play.bait().x = play.game.getWidth() + 1;
        play.reel();
        assertEquals(0, play.game.cur_fishing_state);
    }

    @Test
    public void theLineBreaksPastTheFishMaximumPowerAndAnEscapingSquidIsLost() {
        GameCharacter gure = play.bite("gc_fish_gure1");
        play.tap(gure);
        // With the power at its maximum and the rig at the bottom, reeling breaks the line (state
        // 7) within 280 steps. The fish is then hidden and put back at init_x.
        gure.cur_fish_power = gure.cur_max_power;
        play.bait().y = play.game.getHeight();
        for (int i = 0; i < 280 && play.game.cur_fishing_state == 6; i++) {
            play.reel();
        }
        assertEquals(7, play.game.cur_fishing_state);
        assertFalse(gure.isVisible);
        assertEquals(gure.init_x, gure.x);

        shadowOf(play.activity).clickMenuItem(R.id.action_speed3);
        play.tap(play.character("gc_tool_esa_select_kirimi"));
        play.thaw();
        GameCharacter squid = play.bite("gc_fish_ika1");
        play.tap(squid);
        assertEquals(6, play.game.cur_fishing_state);
        // A hooked squid moved wholly past the left edge is lost by the loop itself, with no
        // further input.
        squid.x = -squid.width - 1;
        play.thaw();
        play.waitState(7);
    }

    @Test
    public void aFishLiftedToTheTopIsCaughtStoredAndComparedWithTheBest() {
        GameCharacter gure = play.bite("gc_fish_gure1");
        play.tap(gure);
        // catchIt puts the bait at y 12; one reel step reaches state 8, the catch.
        catchIt();
        assertEquals(true, Play.field(play.game, "isUpdateFish"));
        Bitmap screen = play.nextFrame();
        // isUpdateFish is set and the frame contains rgb(255, 122, 100); the second catch below
        // shows neither.
        assertTrue(hasColour(screen, Color.rgb(255, 122, 100)));

        // The catch is stored as one sakana_gure row with the fish's size, bait "1" and the
        // current date in the yyyy年MM月dd日 format.
        FishRanking ranking = new FishRanking(play.activity).open();
        Cursor c = ranking.getFishList_Type("sakana_gure", "10");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(String.valueOf(gure.fish_size), c.getString(c.getColumnIndex("fish_size")));
        assertEquals("1", c.getString(c.getColumnIndex("fish_esa")));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), c.getString(c.getColumnIndex("fish_date")));
        c.close();

        // After a catch, a tap returns the game to selection.
        play.tap(100, 100);
        assertEquals(0, play.game.cur_fishing_state);

        // the same size again is no new record
        GameCharacter second = play.bite("gc_fish_gure2");
        play.tap(second);
        // A stored record of exactly the second fish's size means the catch only equals the best.
        // That is why isUpdateFish stays false.
        ranking.addFishRecord(new FishRankingData("sakana_gure", String.valueOf(second.fish_size), "2026年01月01日", "2"));
        ranking.close();
        catchIt();
        assertEquals(false, Play.field(play.game, "isUpdateFish"));
        assertFalse(hasColour(play.nextFrame(), Color.rgb(255, 122, 100)));
    }

    private void catchIt() {
        play.bait().y = 12;
        play.reel();
        assertEquals(8, play.game.cur_fishing_state);
        play.thaw();
    }

    /**
     * Checks every column of every other row and returns at the first pixel of the colour.
     */
    private static boolean hasColour(Bitmap screen, int colour) {
        for (int y = 0; y < screen.getHeight(); y += 2) {
            for (int x = 0; x < screen.getWidth(); x++) {
                if (screen.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void randReturnsOneToNumAndRandRangeOnlyValuesStrictlyBetween() {
        // Sized 6 so that rand's results 1 to 5 index it directly; index 0 stays unused.
        boolean[] seen = new boolean[6];
        for (int i = 0; i < 2000; i++) {
            int r = GameActionView.rand(5);
            assertTrue(r >= 1 && r <= 5);
            seen[r] = true;
            // Both ends are excluded, so rand_range(2, 5) gives only 3 or 4.
            int between = GameActionView.rand_range(2, 5);
            assertTrue(between == 3 || between == 4);
        }
        // After 2000 draws, each value from 1 to 5 has appeared.
        for (int r = 1; r <= 5; r++) {
            assertTrue(seen[r]);
        }
    }
}
