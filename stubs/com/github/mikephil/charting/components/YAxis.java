// Stand-in for MPAndroidChart YAxis: the value axis, as the axis base keeps it.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
