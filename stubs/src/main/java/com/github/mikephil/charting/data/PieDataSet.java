// Stand-in for MPAndroidChart PieDataSet: the slices and their look (not kept; the stand-in chart draws no slices).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    public PieDataSet(List<PieEntry> entries, String label) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setSliceSpace(float sliceSpace) {
    }

    public void setSelectionShift(float selectionShift) {
    }
}
