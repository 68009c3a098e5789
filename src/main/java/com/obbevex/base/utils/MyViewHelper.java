/*
 * Changes a child's drawing order inside its parent.
 */
package com.obbevex.base.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 父view 里面的子view进行重新布局类。。
 */

public class MyViewHelper {
    /**
     * 将当前view移到父view的最底层
     * @param currentView
     */
    public static void moveViewToBack(View currentView){
        // The parent must be a ViewGroup, or the cast throws.
        ViewGroup viewGroup=(ViewGroup)currentView.getParent();
        int currentIndexBefor=viewGroup.indexOfChild(currentView);
        // Moves the child at index 0 to the end once for each child before currentView: [A,B,V,C]
        // becomes [B,V,C,A], then [V,C,A,B], leaving V at index 0, drawn first and so at the back.
        for (int i=0;i<currentIndexBefor;i++){
            View subView=viewGroup.getChildAt(0);
            subView.bringToFront();
            viewGroup.updateViewLayout(subView,subView.getLayoutParams());
        }
    }
}
