// Stand-in for MPAndroidChart PieEntry: one slice value (the stand-in chart draws no slices).
package com.github.mikephil.charting.data;

public class PieEntry {
    public PieEntry(float value, Object data) {
    }
}
