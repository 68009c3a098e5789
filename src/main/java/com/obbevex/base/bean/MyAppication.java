/*
 * Builds option lists for camera settings, returning a fresh ArrayList on every call. Shutter, ISO
 * and exposure compensation each come as a display list of strings plus a numeric list built from
 * it in the same order, so index i in one names the same option as index i in the other. The timer
 * and burst-count lists are strings only.
 */
package com.obbevex.base.bean;

import com.obbevex.base.utils.MyStringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyAppication {

    /**
     *       快门的集合
     *       ui+值
     */
    public static ArrayList<String> getShutterVauleUI(){
        ArrayList<String> shutterVaule = new ArrayList<>();
        shutterVaule.add("1/2");
        shutterVaule.add("1/5");
        shutterVaule.add("1/10");
        shutterVaule.add("1/13");
        shutterVaule.add("1/15");
        shutterVaule.add("1/20");
        shutterVaule.add("1/25");
        shutterVaule.add("1/33");
        shutterVaule.add("1/50");
        shutterVaule.add("1/100");
        shutterVaule.add("1/125");
        shutterVaule.add("1/200");
        shutterVaule.add("1/250");
        shutterVaule.add("1/500");
        shutterVaule.add("1/1000");
        return shutterVaule;
    }

    /**
     * Turns each label into microseconds using only the part after the slash, so the numerator is
     * ignored: 1/2 gives 1/2 * 1,000,000 = 500000, 1/1000 gives 1000, and 1/33 truncates to 30303.
     */
    public static ArrayList<Integer> getShutterVaule(){
        ArrayList<Integer> valuesUs = new ArrayList<>();
        ArrayList<String> valueOnUI = getShutterVauleUI();
        for(int i=0;i<valueOnUI.size();i++){
            String[] array = valueOnUI.get(i).split("/");
            float denominator = Float.parseFloat(array[array.length-1]);
            int value_shutter = (int)(1f/denominator * 1000 * 1000);
            valuesUs.add(value_shutter);
        }
        return valuesUs;
    }

    /**
     * ISO 的集合
     */
    public static ArrayList<String> getISOVauleUI(){
        ArrayList<String> isoVaules = new ArrayList<>();
        isoVaules.add("100");
        isoVaules.add("300");
        isoVaules.add("600");
        isoVaules.add("1300");
        isoVaules.add("3200");
        isoVaules.add("7000");
        isoVaules.add("11000");
        isoVaules.add("24000");
        isoVaules.add("50000");
        isoVaules.add("100000");
        isoVaules.add("200000");
        isoVaules.add("280000");
        return isoVaules;
    }

    public static ArrayList<Integer> getISOVaule(){
        ArrayList<Integer> isoVaules = new ArrayList<>();
        ArrayList<String> isoVaulesUI = getISOVauleUI();
        for(int i=0;i< isoVaulesUI.size();i++){
            isoVaules.add(Integer.parseInt(isoVaulesUI.get(i)));
        }
        return isoVaules;
    }

    /**
     *      曝光补偿的集合
     * @return
     */
    public static ArrayList<String> getExposurecompensationVauleUI(){
        ArrayList<String> exposureVaules = new ArrayList<>();
        // Makes 61 steps of 0.1, from -3.0 at i = 0 through 0.0 at i = 30 to +3.0 at i = 60; the
        // one-decimal format rounds away the small floating-point error in 0.1 * i.
        for(int i =0 ;i<61;i++){
            double temp = -3.0 + 0.1*i;
            DecimalFormat   df   =new   DecimalFormat("#0.0");
            String lastStr = df.format(temp);
            lastStr = MyStringUtils.partDou2Point(lastStr);
            exposureVaules.add(lastStr);
        }
        return exposureVaules;
    }

    /*** 发送的曝光补偿数值*/
    public static ArrayList<Integer> getExposurecompensationVaule(){
        ArrayList<String> listUi = getExposurecompensationVauleUI();
        ArrayList<Integer> intValues = new ArrayList<>();
        // The five lowest labels, -3.0 to -2.6 at indices 0 to 4, all send 0.
        for(int i =0;i<=4;i++){
            intValues.add(0);
        }

        // Indices 5 to 30 cover -2.5 to 0.0 at 20 units per 1.0; this needs every display label to
        // parse as a float.
        for(int i =5;i<=30;i++){
            float value = Float.parseFloat(listUi.get(i));
            // A label of -2.5 gives 56 + 20 * (-2.5) = 6, and 0.0 gives 56.
            int last = (int)(56 +20*value );
            intValues.add(last);
        }

        // Above zero the step doubles to 40 per 1.0: 0.1 gives 56 + 4 = 60, 0.5 gives 76 and 3.0
        // gives 176; the int cast truncates toward zero.
        for(int i =31;i<=60;i++){
            float value = Float.parseFloat(listUi.get(i));
            int last = (int)(56 +40*value );
            intValues.add(last);
        }
        return intValues;
    }

    /**
     *      5s 10s  15s  20s  30s
     * @return
     */
    public static ArrayList<String> getTimeVaule(){
        ArrayList<String> times = new ArrayList<>();
        times.add("5");
        times.add("10");
        times.add("15");
        times.add("20");
        times.add("30");
        return times;
    }

    /**
     * Nine counts, 2 through 10, as strings.
     */
    public static ArrayList<String> getPhoteContinueNumVaule(){
        ArrayList<String> times = new ArrayList<>();
        for(int i =2;i<=10;i++){
            times.add(String.valueOf(i));
        }
        return times;
    }

}
