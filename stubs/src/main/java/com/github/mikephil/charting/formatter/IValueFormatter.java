// Stand-in for MPAndroidChart IValueFormatter: turns a drawn value into its label.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
