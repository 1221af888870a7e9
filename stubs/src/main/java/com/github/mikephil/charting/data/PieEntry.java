// Stand-in for MPAndroidChart PieEntry: one slice value (the attached data is not kept).
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
