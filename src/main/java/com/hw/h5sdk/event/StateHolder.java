/*
 * Mutable holder of a mode, a count and a label, with plain accessors and no checks, so mode and
 * count start at 0 and label starts at null.
 */
package com.hw.h5sdk.event;

public class StateHolder {

    private int mode;
    private int count;


    private String label;

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
