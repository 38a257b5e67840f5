package components.stopwatch;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

/**
 * Implementation of {@code Stopwatch} that measures the CPU time used by the
 * current thread.
 *
 * @convention  if this.running, then this.startTime is the CPU time reading
 *              (in nanoseconds) at the start of the current interval;
 *              <p>
 *              this.accumulated is a non-negative integer = sum of the CPU
 *              time (in nanoseconds) over the completed intervals in which
 *              this was running
 */
public class Stopwatch1 implements Stopwatch {

    /** CPU time reading (nanoseconds) at start of current interval. */
    private long startTime;

    /** Accumulated CPU time (nanoseconds) from previous intervals. */
    private long accumulated;

    /**
     * Whether {@code this} is in a running interval.
     */
    private boolean running;

    /**
     * One bean is shared by all instances. Its readings are for whichever thread makes the call,
     * so start, stop and elapsed must be called from the same thread for the sums to mean
     * anything.
     */
    private static final ThreadMXBean threadBean = ManagementFactory
            .getThreadMXBean();

    /**
     * Sets {@code this} to a stopped state with no accumulated time.
     *
     * @ensures this = STOPPED_STATE
     */
    private void reset() {
        this.accumulated = 0;
        this.startTime = 0;
        this.running = false;
    }

    /**
     * No-argument constructor. Initializes all instance fields to default
     * values.
     *
     * @warning may be used only if current thread CPU time measurement is
     *          supported.
     */
    public Stopwatch1() {
        // This check runs only when assertions are enabled. Without them, construction goes ahead
        // even if the feature is unsupported.
        assert threadBean.isCurrentThreadCpuTimeSupported() : "Violation of: "
                + "feature supported";
        reset();
    }

    @Override
    public final Stopwatch newInstance() {
        try {
            return this.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.reset();
    }

    @Override
    public final void transferFrom(Stopwatch source) {

        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Stopwatch1 : ""
                + "Violation of: source is of dynamic type Stopwatch1";
        final Stopwatch1 localSource = (Stopwatch1) source;
        this.accumulated = localSource.accumulated;
        this.startTime = localSource.startTime;
        this.running = localSource.running;
        // Once its values are copied, the source is left stopped with zero accumulated time.
        localSource.reset();

    }

    @Override
    public final void start() {

        assert !running : "Violation of: not this.running";
        this.running = true;
        this.startTime = threadBean.getCurrentThreadCpuTime();
    }

    @Override
    public final void stop() {

        assert running : "Violation of: this.running";
        // Adds the length of the interval just closed. For example, a start reading of 2000000 and
        // a stop reading of 5500000 adds 3500000 ns.
        this.accumulated += threadBean.getCurrentThreadCpuTime() - startTime;
        this.running = false;

    }

    @Override
    public final int elapsed() {
        // While running, the open interval is counted as accumulated + (now - startTime), without
        // stopping the stopwatch.
        if (this.running) {
            return (int) ((this.accumulated - this.startTime
                    + threadBean.getCurrentThreadCpuTime()) / 1000000);
        } else {
            // Integer division truncates to whole milliseconds, so 1999999 ns reports 1.
            return (int) (this.accumulated / 1000000);
        }
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Stopwatch)) {
            return false;
        }

        Stopwatch o = (Stopwatch) obj;

        // A running stopwatch equals nothing except itself, which the identity check above already
        // covers. Stopped ones compare by whole milliseconds, so 1.2 ms and 1.9 ms are equal.
        if (this.isRunning() || o.isRunning()) {
            return false;
        } else if (this.elapsed() != o.elapsed()) {
            return false;
        }

        return true;
    }

    /*
     * Standard hash code function.
     */
    @Override
    public final int hashCode() {
        // Equal stopwatches are both stopped with the same elapsed value, so they get the same
        // hash code.
        return this.elapsed();
    }

    @Override
    public final String toString() {

        // Builds the form "(elapsed,running)", for example "(42,false)".
        StringBuilder str = new StringBuilder("(");
        str.append(this.elapsed());
        str.append(",");
        str.append(this.isRunning());
        str.append(")");
        return str.toString();
    }

}
