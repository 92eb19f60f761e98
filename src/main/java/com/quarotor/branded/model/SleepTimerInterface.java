/*
 * The callback contract for a timer: the tick method reports seconds, and the end method signals
 * that the timer has finished.
 */
package com.quarotor.branded.model;

public interface SleepTimerInterface
{
    void sleepTimerTicked(int seconds);

    void sleepTimerEnded();
}
