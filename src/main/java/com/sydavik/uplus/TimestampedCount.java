/*
 * Mutable holder pairing an int count with a long timestamp.
 */
package com.sydavik.uplus;

public class TimestampedCount
{
    public int count;
    public long timestamp;

    public TimestampedCount(int count, long timestamp)
    {
        this.count = count;
        this.timestamp = timestamp;
    }
}
