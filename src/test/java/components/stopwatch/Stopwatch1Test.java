/*
 * Checks the stopwatch's start, stop and clear cycle, and that stop when idle or start when
 * already running fails with AssertionError.
 */
package components.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Stopwatch1Test {

    /**
     * Busy-waits until elapsed() reports a nonzero count or two seconds pass, so the later
     * assertions on elapsed do not depend on timer granularity.
     */
    private static void spin(Stopwatch s) {
        long end = System.nanoTime() + 2_000_000_000L;
        while (s.elapsed() == 0 && System.nanoTime() < end) {
            Math.sqrt(end);
        }
    }

    @Test
    public void testStartStopClear() {
        Stopwatch s = new Stopwatch1();
        s.start();
        assertTrue(s.isRunning());
        spin(s);
        s.stop();
        assertFalse(s.isRunning());
        int e = s.elapsed();
        assertTrue(e > 0);
        Stopwatch other = new Stopwatch1();
        other.start();
        spin(other);
        // A stopped watch keeps its reading while another instance runs, so elapsed state belongs
        // to each instance.
        assertEquals(e, s.elapsed());
        s.clear();
        assertEquals(0, s.elapsed());
    }

    @Test
    public void testWrongStateFails() {
        Stopwatch s = new Stopwatch1();
        assertThrows(AssertionError.class, s::stop);
        s.start();
        assertThrows(AssertionError.class, s::start);
    }
}
