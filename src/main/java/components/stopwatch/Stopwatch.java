package components.stopwatch;

import components.standard.Standard;

/**
 * Stopwatch that adds up the time of the intervals in which it runs.
 */
public interface Stopwatch extends Standard<Stopwatch> {

    /**
     * Starts an interval.
     *
     * @requires not this.running
     */
    void start();

    /**
     * Stops the current interval, adding its time to the total.
     *
     * @requires this.running
     */
    void stop();

    /**
     * Reports the total time, in milliseconds, including a running interval.
     *
     * @return the elapsed time in milliseconds
     */
    int elapsed();

    /**
     * Reports whether {@code this} is running.
     *
     * @return this.running
     */
    boolean isRunning();

}
