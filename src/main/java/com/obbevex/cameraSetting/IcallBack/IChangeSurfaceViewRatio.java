/*
 * Listener for ratio changes, given as a code plus text; VEDIO_ratio and Vedio_ratio_4_3 share the
 * value 100.
 */
package com.obbevex.cameraSetting.IcallBack;

public interface IChangeSurfaceViewRatio {

    public static final int  VEDIO_ratio = 100;
    public static final int  Vedio_ratio_16_9 = 101;// 16:9
    public static final int  Vedio_ratio_4_3 = 100;// 4: 3

    void onSurfaceViewRatioChanged(int ratio,String ratio_text);
}
