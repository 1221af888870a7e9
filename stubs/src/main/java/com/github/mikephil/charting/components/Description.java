// Stand-in for MPAndroidChart Description: the chart's description, which the stand-in chart never draws.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
