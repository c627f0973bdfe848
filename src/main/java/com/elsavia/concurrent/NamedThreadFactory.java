/*
 * Makes daemon threads named "<prefix> #n", numbered from 1 in creation order, all with the one
 * priority given to the constructor.
 */
package com.elsavia.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public AtomicInteger mThreadNumber = new AtomicInteger(1);
    public String mNamePrefix = "";
    public int mPriority = Thread.NORM_PRIORITY;

    public NamedThreadFactory(final String prefix, final int priority) {
        this.mNamePrefix = prefix;
        this.mPriority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        // getAndIncrement keeps numbers unique when several threads are created at once, so the
        // first two become #1 and #2.
        final String num = "" + mThreadNumber.getAndIncrement();
        final Thread t = new Thread(r, mNamePrefix + " #" + num);
        t.setDaemon(true);
        t.setPriority(mPriority);
        return t;
    }

}
