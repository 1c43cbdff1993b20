/*
 * Unbounded executor with no core threads.
 */
package com.hw.h5sdk.thread;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool extends ThreadPoolExecutor
{

    protected ThreadPool()
    {
        // With a SynchronousQueue no task waits in a queue, so a task that finds no idle thread
        // starts a new one, and a keep-alive of 0 lets idle threads end at once.
        super(0, Integer.MAX_VALUE, 0, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }
}
