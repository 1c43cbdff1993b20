package com.hw.h5sdk.thread;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPool extends ThreadPoolExecutor
{

    /**
     * The constructor is protected, so only subclasses or same-package code can create an
     * instance.
     */
    protected ThreadPool()
    {
        super(0, 0, 0, null, null);
    }
}
