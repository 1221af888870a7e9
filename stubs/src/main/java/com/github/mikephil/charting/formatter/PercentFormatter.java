// Stand-in for MPAndroidChart PercentFormatter: the percent labels of a chart (none are drawn).
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
