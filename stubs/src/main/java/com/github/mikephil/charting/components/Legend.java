// Stand-in for MPAndroidChart Legend: the chart's legend, which the stand-in chart never draws.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
