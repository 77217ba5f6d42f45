/*
 * Checks that Ranges.downTo counts down inclusively and yields nothing when the start is below the
 * end. It also checks that the int and long max/min helpers return the shared value on a tie.
 */
package app.progression;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RangesTest {

    @Test
    public void downToCountsDownAndMaxMinKeepTheirTieRule() {
        List<Integer> values = new ArrayList<>();
        for (int value : Ranges.downTo(5, 1)) values.add(value);
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), values);
        assertEquals(false, Ranges.downTo(1, 5).iterator().hasNext()); // start below end: empty

        assertEquals(7, Ranges.max(7, 3));
        assertEquals(7, Ranges.max(3, 7));
        assertEquals(3, Ranges.min(7, 3));
        assertEquals(-2, Ranges.min(-2, -2));
        assertEquals(9L, Ranges.maxLong(9L, 9L));
        assertEquals(-1L, Ranges.minLong(4L, -1L));
    }
}
