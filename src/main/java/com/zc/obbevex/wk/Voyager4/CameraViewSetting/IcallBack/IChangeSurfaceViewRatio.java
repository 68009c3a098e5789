/*
 * Callback for a preview ratio change that passes a code and a name; VEDIO_RATION and
 * VEDIO_RATION_4_3 share 100, and 16:9 is 101.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack;

public interface IChangeSurfaceViewRatio {
    public final static int VEDIO_RATION=100;
    public final static int VEDIO_RATION_4_3=100;
    public final static int VEDIO_RATION_16_9=101;
    void onSurfaceViewRatioChanged(int VEDIO_RATION,String  ratio_name);
}
