/*
 * Checks GameCharacter's fish logic directly, without the game loop. It covers where a fish finds
 * and eats bait relative to its mouth, how the squid and the filefish differ, how hooking sets a
 * size and the power bounds from a FishInfo, how power steps within those bounds, and how random
 * moves stay within limits. The fish helper places a fish at (100, 100) and calls moveCharacter
 * once before setting move_x; the tests take the mouth points and facing from that state.
 */
package brivirex.nagefishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCharacterTest {

    /** A fish at (100, 100) whose mouth points are set, facing left when moveX is below 0. */
    private static GameCharacter fish(String name, int charaNumber, int moveX) {
        GameCharacter gc = new GameCharacter(name, charaNumber, GameActionView.CHARACTER_TYPE_FISH,
                RuntimeEnvironment.getApplication(), 100, 100, 0, 0, 200, 1);
        gc.moveCharacter();
        gc.move_x = moveX;
        return gc;
    }

    @Test
    public void aFishFindsBaitAheadOfItsMouthAndEatsItWithinAQuarterOfItsSize() {
        GameCharacter left = fish("sakana_gure", 5, -10);
        // The mouth sits at mid-height, so bait at this y is level with it.
        int mouthY = left.y + left.height / 2;
        // Facing left, the fish finds bait up to just inside one width ahead of x 100, but not at
        // 101, behind the mouth. Bait half a height lower is not found.
        assertTrue(left.findEsa(100 - left.width + 1, mouthY));
        assertFalse(left.findEsa(101, mouthY));
        assertFalse(left.findEsa(60, mouthY + left.height / 2));
        // Eating needs the bait within a quarter width of the mouth: 100 - width/4 + 1 is eaten,
        // and 100 - width/4 - 1 is not.
        assertTrue(left.eatEsa2(100 - left.width / 4 + 1, mouthY, false));
        assertFalse(left.eatEsa2(100 - left.width / 4 - 1, mouthY, false));
        // a twitch does not widen an ordinary fish's mouth
        assertFalse(left.eatEsa2(100 - left.width / 4 - 1, mouthY, true));

        GameCharacter right = fish("sakana_gure", 5, 10);
        // Facing right, the mouth moves to x 100 + width. Bait just past it is eaten, and bait at
        // 99, behind the fish, is not.
        assertTrue(right.eatEsa2(100 + right.width + 1, mouthY, false));
        assertFalse(right.eatEsa2(99, mouthY, false));

        // Setting rane to 2, or hiding the fish, makes both find and eat fail for bait that
        // succeeded a moment earlier.
        right.rane = 2;
        assertFalse(right.findEsa(100 + right.width + 1, mouthY));
        assertFalse(right.eatEsa2(100 + right.width + 1, mouthY, false));
        right.rane = 1;
        right.isVisible = false;
        assertFalse(right.findEsa(100 + right.width + 1, mouthY));
        assertFalse(right.eatEsa2(100 + right.width + 1, mouthY, false));
    }

    @Test
    public void theSquidAndTheFilefishBiteMoreEasilyOnATwitch() {
        GameCharacter filefish = fish("sakana_kawahagi", GameCharacter.KAWAHAGI_CHARA_NUMBER, -4);
        int mouthY = filefish.y + filefish.height / 2;
        // Two pixels past a quarter width, the bait is missed without a twitch and eaten with one.
        int pastMouth = 100 - filefish.width / 4 - 2;
        assertFalse(filefish.eatEsa2(pastMouth, mouthY, false));
        assertTrue(filefish.eatEsa2(pastMouth, mouthY, true));

        // the squid looks and eats from its right side whichever way it swims, with a tiny mouth
        GameCharacter squid = fish("sakana_ika", GameCharacter.IKA_CHARA_NUMBER, -4);
        // The squid's mouth is at x + width even though move_x is -4.
        int mouthX = 100 + squid.width;
        mouthY = squid.y + squid.height / 2;
        // The squid finds bait up to half a width beyond its mouth.
        assertTrue(squid.findEsa(mouthX + squid.width / 2 - 1, mouthY));
        assertFalse(squid.findEsa(mouthX + squid.width / 2 + 1, mouthY));
        assertTrue(squid.eatEsa2(mouthX + 1, mouthY, false));
        // The squid eats within a twentieth of its width, and a twitch widens that reach.
        assertFalse(squid.eatEsa2(mouthX + squid.width / 20 + 1, mouthY, false));
        assertTrue(squid.eatEsa2(mouthX + squid.width / 20 + 1, mouthY, true));
        assertEquals(mouthX, squid.getMousePos().x);
    }

    @Test
    public void hookingSetsASizeInRangeAndAPowerFromIt() {
        // Taken from the asserts: sizes lie strictly between 30 and 60, min power is 4 and max
        // power is 10. The average used is 45, halfway between the two sizes.
        FishInfo gure = new FishInfo("sakana_gure", "Girella punctata", 5, 30, 60, 6, 4, 10);
        GameCharacter fish = fish("sakana_gure", 5, -10);
        boolean small = false;
        boolean large = false;
        for (int i = 0; i < 2000; i++) {
            // 2000 draws make sizes both below 45 and at or above it appear; each call also resets
            // the current power to the minimum.
            fish.size_power_Setting(gure);
            assertTrue(fish.fish_size > 30 && fish.fish_size < 60);
            // below the average size the fish needs one power less
            int less = fish.fish_size < 45 ? 1 : 0;
            small |= less == 1;
            large |= less == 0;
            assertEquals(10 - less, fish.cur_max_power);
            assertEquals(4 - less, fish.cur_min_power);
            assertEquals(fish.cur_min_power, fish.cur_fish_power);
        }
        assertTrue(small && large);

        fish.size_power_Setting(new FishInfo("sakana_iwasi", "Sardine", 1, 10, 30, 14, 1, 6));
        // Whatever size this draw gives, the minimum stays 1 and does not drop to 0.
        assertEquals(1, fish.cur_min_power);
    }

    @Test
    public void powerRisesAndFallsWithinItsBounds() {
        GameCharacter fish = fish("sakana_gure", 5, -10);
        fish.cur_min_power = 3;
        fish.cur_max_power = 5;
        fish.cur_fish_power = 4;
        // Two raises from 4 stop at the maximum of 5, and four lowerings from 5 stop at the
        // minimum of 3.
        fish.fish_powerUp();
        fish.fish_powerUp();
        assertEquals(5, fish.cur_fish_power);
        for (int i = 0; i < 4; i++) {
            fish.fish_powerDown();
        }
        assertEquals(3, fish.cur_fish_power);
    }

    @Test
    public void fishKeepToTheirBandAndLiveBaitToTheScreen() {
        // Over 3000 moves, y stays within 50 + 6 pixels of 500.
        GameCharacter fish = new GameCharacter("sakana_gure", 5, GameActionView.CHARACTER_TYPE_FISH,
                RuntimeEnvironment.getApplication(), 500, 500, -10, 6, 50, 1);
        for (int i = 0; i < 3000; i++) {
            fish.random_move();
            assertTrue(fish.y >= 500 - 50 - 6 && fish.y <= 500 + 50 + 6);
        }
        // An eating fish keeps its x when random_move is called.
        fish.isEating = true;
        int x = fish.x;
        fish.random_move();
        assertEquals(x, fish.x);

        GameCharacter bait = new GameCharacter("hari_sakana", 5, GameActionView.CHARACTER_TYPE_ESA,
                RuntimeEnvironment.getApplication(), 0, 900, 8, -8, 700, 1);
        for (int i = 0; i < 3000; i++) {
            bait.random_move_esa(1080);
            assertTrue(bait.x >= -8 && bait.x <= 1080 - bait.width + 8);
        }
    }
}
