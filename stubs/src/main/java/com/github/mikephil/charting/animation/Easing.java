// Stand-in for MPAndroidChart Easing (v3.0 API): the easing names a chart animation can take.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
