/*
 * Pushes fifteen values onto ArrayStack and ListStack and checks last-in-first-out order, that top
 * reads without removing, that iteration runs bottom to top, and that popping an empty stack fails
 * with AssertionError.
 */
package components.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class StackTest {

    @Test
    public void lifoOrderOnBothStacks() {
        for (Stack<Integer> s : Arrays.<Stack<Integer>>asList(
                new ArrayStack<>(), new ListStack<>())) {
            // Fifteen pushes take ArrayStack past its ten cells.
            for (int i = 0; i < 15; i++) {
                s.push(i);
            }
            assertEquals(15, s.size());
            assertEquals(Integer.valueOf(14), s.pop());
            // top leaves 13 in place, so iteration still sees 0 through 13.
            assertEquals(Integer.valueOf(13), s.top());
            // Iteration runs bottom to top and stops below the popped cell.
            int expected = 0;
            for (Integer x : s) {
                assertEquals(Integer.valueOf(expected++), x);
            }
            assertEquals(14, expected);
            for (int i = 13; i >= 0; i--) {
                assertEquals(Integer.valueOf(i), s.pop());
            }
            // After fourteen more pops the stack is empty, so one further pop must fail.
            assertEquals(0, s.size());
            assertThrows(AssertionError.class, s::pop);
        }
    }

}
