package brivirex.nagefishing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FishInfoTest {

    private static FishInfo fish(int charaNumber) {
        return new FishInfo("id", "name", charaNumber, 10, 30, 10, 1, 5);
    }

    @Test
    public void eachFishBitesOnlyItsBaits() {
        // sardine: shrimp and sea worm
        assertTrue(fish(1).match_esa_type(1));
        assertTrue(fish(1).match_esa_type(2));
        assertFalse(fish(1).match_esa_type(3));
        // amberjack: raw fish and the live sardine and horse mackerel
        assertTrue(fish(9).match_esa_type(4));
        assertTrue(fish(9).match_esa_type(7));
        assertFalse(fish(9).match_esa_type(1));
        // squid: raw fish and both egi, never shrimp
        assertTrue(fish(14).match_esa_type(4));
        assertTrue(fish(14).match_esa_type(13));
        assertFalse(fish(14).match_esa_type(1));
        // the horse mackerel and the bare hook: nothing
        for (int esa = 0; esa < 14; esa++) {
            assertFalse(fish(13).match_esa_type(esa));
            assertFalse(fish(1 + esa % 13).match_esa_type(0));
        }
        // the no-argument form holds the same table
        assertTrue(new FishInfo().esa_array[12][8] == 1);
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aBaitNumberPastTheTableThrows() {
        fish(1).match_esa_type(14);
    }
}
