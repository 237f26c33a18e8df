/*
 * Checks the ranking store's queries against the database that Robolectric provides. Each test
 * gets a FishRanking opened before it and closed after it, stores rows through addFishRecord, and
 * reads each query's cursor back as "name size" strings in the order the cursor gives them.
 * Together the tests pin filtering by name, by one, two or three baits and by date, one best row a
 * name (GroupMax), ordering largest first, numeric comparison of sizes and the row limit passed as
 * a string.
 */
package brivirex.nagefishing;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FishRankingTest {

    /**
     * Set by open() before each test and closed by close() after it, so every test starts with its
     * own handle.
     */
    private FishRanking ranking;

    @Before
    public void open() {
        // The FishRanking that open() returns is the one the tests store into and query.
        ranking = new FishRanking(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        ranking.close();
    }

    private void store(String name, String size, String date, String esa) {
        ranking.addFishRecord(new FishRankingData(name, size, date, esa));
    }

    /**
     * Drains the cursor from its current position and then closes it, so each query can be
     * compared as a plain list. The cursor's order is kept, which is what the ordering asserts
     * rely on.
     */
    private static List<String> rows(Cursor c) {
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("fish_name")) + " " + c.getString(c.getColumnIndex("fish_size")));
        }
        c.close();
        return rows;
    }

    @Test
    public void everyQueryOnAnEmptyTableFindsNothing() {
        // With no rows, every query returns an empty cursor rather than failing, for any limit.
        assertEquals(0, rows(ranking.getFishList_AllType("10")).size());
        assertEquals(0, rows(ranking.getFishList_GroupMax("10")).size());
        assertEquals(0, rows(ranking.getFishList_Type("sakana_gure", "10")).size());
        assertEquals(0, rows(ranking.getFishList_EsaType3("1", "2", "3", "10")).size());
        assertEquals(0, rows(ranking.getFishList_TypeDate("2026年12月01日", "10")).size());
    }

    @Test
    public void queriesFilterOrderLargestFirstAndLimit() {
        // Five rows: sakana_gure twice (40 with bait "1", 55 with bait "3"), and one row each for
        // three other names. Three rows share one date string.
        store("sakana_gure", "40", "2026年12月01日", "1");
        store("sakana_gure", "55", "2026年12月02日", "3");
        store("sakana_iwasi", "20", "2026年12月01日", "2");
        store("sakana_madai", "50", "2026年12月02日", "4");
        store("sakana_kawahagi", "30", "2026年12月01日", "1");

        // With limit "3" the three largest of all names are kept (55, 50, 40), and 30 and 20 are
        // cut.
        assertEquals(Arrays.asList("sakana_gure 55", "sakana_madai 50", "sakana_gure 40"),
                rows(ranking.getFishList_AllType("3")));
        // One row a name, holding its largest size: sakana_gure appears only with 55, and its 40
        // is dropped.
        assertEquals(Arrays.asList("sakana_gure 55", "sakana_madai 50", "sakana_kawahagi 30", "sakana_iwasi 20"),
                rows(ranking.getFishList_GroupMax("10")));
        assertEquals(Arrays.asList("sakana_gure 55"), rows(ranking.getFishList_GroupMax("1")));
        assertEquals(Arrays.asList("sakana_gure 55", "sakana_gure 40"), rows(ranking.getFishList_Type("sakana_gure", "10")));
        // Only the rows stored with bait "1" are kept, largest first: 40 and 30.
        assertEquals(Arrays.asList("sakana_gure 40", "sakana_kawahagi 30"), rows(ranking.getFishList_EsaType("1", "10")));
        assertEquals(Arrays.asList("sakana_gure 40", "sakana_kawahagi 30", "sakana_iwasi 20"),
                rows(ranking.getFishList_EsaType2("1", "2", "10")));
        // Bait "9" matches no row, so the result is the union of baits "1" and "3": 55, 40 and 30.
        assertEquals(Arrays.asList("sakana_gure 55", "sakana_gure 40", "sakana_kawahagi 30"),
                rows(ranking.getFishList_EsaType3("1", "3", "9", "10")));
        // Only the three rows whose date string equals the argument are kept.
        assertEquals(Arrays.asList("sakana_gure 40", "sakana_kawahagi 30", "sakana_iwasi 20"),
                rows(ranking.getFishList_TypeDate("2026年12月01日", "10")));
    }

    @Test
    public void sizesRankAsNumbers() {
        // Compared as text, "9" would rank above "12" and "100" below both. The expected order
        // 100, 12, 9 shows that the sizes are compared as numbers.
        store("sakana_gure", "9", "2026年12月01日", "1");
        store("sakana_gure", "12", "2026年12月02日", "1");
        store("sakana_suzuki", "100", "2026年12月02日", "2");

        assertEquals(Arrays.asList("sakana_suzuki 100", "sakana_gure 12", "sakana_gure 9"),
                rows(ranking.getFishList_AllType("10")));
        // The best sakana_gure is 12, not "9", so the per-name maximum is numeric too.
        assertEquals(Arrays.asList("sakana_suzuki 100", "sakana_gure 12"), rows(ranking.getFishList_GroupMax("10")));
    }

    @Test(expected = SQLException.class)
    public void aRecordWithAMissingFieldThrows() {
        // A null date makes addFishRecord throw SQLException, which is the exception this test
        // expects.
        store("sakana_gure", "40", null, "1");
    }
}
