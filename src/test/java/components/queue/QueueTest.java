/*
 * Drives four FIFO queues through one script that forces wrap-around and growth. It then checks
 * PriorityQueue ordering, comparator changes and the comparator surviving clear. It also checks
 * ArrayQueue's reuse of freed space, and that dequeue on an empty queue fails.
 */
package components.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class QueueTest {

    /**
     * Traced, the script enqueues 1 to 8 and dequeues 1 to 5, leaving 6, 7 and 8. Nine more
     * enqueues, 9 to 17, give 3 + 9 = 12 elements, and size and length must agree.
     */
    private static void exercise(Queue<Integer> q) {
        for (int i = 1; i <= 8; i++) {
            q.enqueue(i);
        }
        for (int i = 1; i <= 5; i++) {
            assertEquals(Integer.valueOf(i), q.dequeue());
        }
        // Twelve elements in all: the circular queue wraps, then both array
        // queues grow past their capacity of ten cells.
        for (int i = 9; i <= 17; i++) {
            q.enqueue(i);
        }
        assertEquals(12, q.size());
        assertEquals(12, q.length());
        assertEquals(Integer.valueOf(6), q.front());
        int expected = 6;
        // Iteration runs front to back without removing anything, so expected climbs from 6 to 17
        // and ends at 18.
        for (Integer x : q) {
            assertEquals(Integer.valueOf(expected++), x);
        }
        assertEquals(18, expected);
        for (int i = 6; i <= 17; i++) {
            assertEquals(Integer.valueOf(i), q.dequeue());
        }
        assertEquals(0, q.length());
    }

    @Test
    public void fifoOrderOnEveryQueue() {
        for (Queue<Integer> q : Arrays.<Queue<Integer>>asList(
                new ArrayQueue<>(), new CircularArrayQueue<>(),
                new ListQueue<>(), new SLLQueue<>())) {
            exercise(q);
        }
    }

    @Test
    public void priorityQueueFollowsItsOrder() {
        PriorityQueue<Integer> q = new PriorityQueue<>();
        // Twelve distinct values, 0 to 11, in scrambled order. With no comparator given, the
        // smallest is at the front.
        for (int x : new int[] {5, 3, 8, 1, 9, 2, 7, 4, 6, 0, 11, 10}) {
            q.enqueue(x);
        }
        assertEquals(12, q.length());
        assertEquals(Integer.valueOf(0), q.front());
        for (int i = 0; i <= 2; i++) {
            assertEquals(Integer.valueOf(i), q.dequeue());
        }
        // Changing the order reorders the nine elements still present, so the largest, 11, comes
        // out first and the dequeues run down to 3.
        q.changeOrder(Comparator.reverseOrder());
        assertEquals(Integer.valueOf(11), q.front());
        for (int i = 11; i >= 3; i--) {
            assertEquals(Integer.valueOf(i), q.dequeue());
        }
        assertEquals(0, q.size());
    }

    @Test
    public void priorityQueueKeepsItsComparatorAcrossClear() {
        // After clear the queue still uses reverse order, so 3 comes out before 1 and 2.
        PriorityQueue<Integer> q = new PriorityQueue<>(Comparator.<Integer>reverseOrder());
        q.enqueue(1);
        q.clear();
        q.enqueue(1);
        q.enqueue(3);
        q.enqueue(2);
        assertEquals(Integer.valueOf(3), q.dequeue());
    }

    @Test
    public void arrayQueueReusesFreedCells() throws Exception {
        ArrayQueue<Integer> q = new ArrayQueue<>();
        q.enqueue(0);
        // The queue never holds more than two elements while 1001 values pass through. A backing
        // array under 100 cells therefore shows that freed cells at the front are reused. The
        // reflection reads the private field rep by name, so renaming that field breaks this test.
        for (int i = 1; i <= 1000; i++) {
            q.enqueue(i);
            assertEquals(Integer.valueOf(i - 1), q.dequeue());
        }
        Field rep = ArrayQueue.class.getDeclaredField("rep");
        rep.setAccessible(true);
        assertTrue(((Object[]) rep.get(q)).length < 100);
    }

    @Test
    public void dequeueOnEmptyFails() {
        for (Queue<Integer> q : Arrays.<Queue<Integer>>asList(
                new CircularArrayQueue<>(), new ListQueue<>(),
                new SLLQueue<>(), new PriorityQueue<>())) {
            // One enqueue and one dequeue come first, so the failure is checked on a queue that
            // has been used, not only on a new one.
            q.enqueue(1);
            q.dequeue();
            assertThrows(AssertionError.class, q::dequeue);
        }
    }

}
