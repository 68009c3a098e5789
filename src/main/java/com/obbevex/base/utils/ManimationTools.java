/*
 * Slides and scales views with NineOldAndroids property animators. Each method builds a new
 * AnimatorSet, plays the given ObjectAnimators together for time milliseconds and starts at once.
 * The slide methods move translationX by exactly the view's width, and the corner methods scale
 * from the bottom-left.
 */
package com.obbevex.base.utils;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ManimationTools {
    public static void moveToLeft(View mView,int time){
        AnimatorSet myAnimatorSet=new AnimatorSet();
        myAnimatorSet.cancel();
        myAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mView,"translationX",0,-mView.getWidth())
        );
        myAnimatorSet.setDuration(time).start();
    }
    public static void moveFromLeft(View mView,int time){
        AnimatorSet myAnimatorSet=new AnimatorSet();
        myAnimatorSet.cancel();
        myAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mView,"translationX",-mView.getWidth(),0)
        );
        myAnimatorSet.setDuration(time).start();
    }

    public static void moveToRight(View mView,int time){
        AnimatorSet myAnimatorSet=new AnimatorSet();
        myAnimatorSet.cancel();
        myAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mView,"translationX",0,mView.getWidth())
        );
        myAnimatorSet.setDuration(time).start();
    }
    public static void moveFromRight(View mView,int time){
        AnimatorSet myAnimatorSet=new AnimatorSet();
        myAnimatorSet.cancel();
        myAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mView,"translationX",mView.getWidth(),0)
        );
        myAnimatorSet.setDuration(time).start();
    }
    public static void moveToLeftBottom(View mView,int time){
        // A pivot at x 0 and y equal to the height is the bottom-left corner, so the view shrinks
        // toward that corner.
        mView.setPivotX(0);
        mView.setPivotY(mView.getHeight());
        AnimatorSet myAnimatorSet=new AnimatorSet();
        myAnimatorSet.cancel();
        myAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mView,"scaleX",1f,0f),
                ObjectAnimator.ofFloat(mView,"scaleY",1f,0f)
        );
        myAnimatorSet.setDuration(time).start();
    }

    public static void moveFromLeftBottom(View mView,int time){
        mView.setPivotX(0);
        mView.setPivotY(mView.getHeight());
        AnimatorSet myAnimatorSet=new AnimatorSet();
        myAnimatorSet.cancel();
        myAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mView,"scaleX",0f,1f),
                ObjectAnimator.ofFloat(mView,"scaleY",0f,1f)
        );
        myAnimatorSet.setDuration(time).start();
    }
}
