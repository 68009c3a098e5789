package com.obbevex.base.activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.obbevex.VF320.AlignmentResponsePackage;
import com.obbevex.VF320.DroneFly320New;
import com.obbevex.VF320.DroneGps320;
import com.obbevex.VF320.DroneInfo320;
import com.obbevex.VF320.DroneSensor320;
import com.obbevex.VF320.DroneTime320;
import com.obbevex.VF320.FenceDataReceive320;
import com.obbevex.VF320.FlyBackAndCircleReceive320;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.Mywifi320Tools;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.FlyStateInfo;
import com.obbevex.dbSave.MyDbSavePresenter;
import com.obbevex.flyControlSys.FCSErrorCode;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.AllPublic.Utils.ChageTimes;
import com.zc.obbevex.wk.AllPublic.View.SpringProgressView;
import com.zc.obbevex.wk.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 图传设置类，负责实时显示飞机的数据，设置飞机的相关参数等功能
 */
@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener,
		LocationSource, AMapLocationListener, OnMapReadyCallback, ViewPager.OnPageChangeListener,
		OfflineMapManager.OfflineMapDownloadListener {

    private boolean isInitedBattaryPara = false;
    //最大,中  小
    @ViewInject(R.id.battery_status)
    private ImageView battery_status;
    @ViewInject(R.id.tv_battery_now)
    private TextView tv_battery_now;//45%
    @ViewInject(R.id.tv_battery_capicity)
    private TextView tv_battery_capicity;//3400mAh
    @ViewInject(R.id.tv_math)
    private TextView tv_math;//电池电压:XXV,这是底下的
    @ViewInject(R.id.tv_low_battery)
    private TextView tv_low_battery;//电池电压:XXV,这是成圈那里的
    /**
     * ①HS:水平速度H:飞行高度D:与返航点的航向距离 VS:垂直速度。
     */
    @ViewInject(R.id.tv_hs)
    private TextView tv_hs;
    @ViewInject(R.id.tv_h)
    private TextView tv_h;
    @ViewInject(R.id.tv_d)
    private TextView tv_d;
    @ViewInject(R.id.tv_vs)
    private TextView tv_vs;//速度
    @ViewInject(R.id.tv_device)
    private TextView tv_device;
    @ViewInject(R.id.error_info_txt)
    private TextView error_info_txt;
    @ViewInject(R.id.image_gps_fix)
    private ImageView image_gps_fix;//gps锁定标志
    @ViewInject(R.id.image_fly_gps)
    private ImageView image_fly_gps;
    @ViewInject(R.id.tv_gps)
    private TextView tv_gps;//gps数据
    @ViewInject(R.id.tv_gps_state)
    private TextView tv_gps_state;//gps定位状态
    //飞行时间,总的
    @ViewInject(R.id.timeOfFlight)
    private TextView timeOfFlight;
    @ViewInject(R.id.tv_time_left)
    private TextView tv_time_left;

    //飞行模式与图标
    @ViewInject(R.id.tv_fly_mode)
    private TextView tv_fly_mode;//定点模式,GPS飞行模式
    @ViewInject(R.id.image_fly_ico)
    private ImageView image_fly_ico;
    @ViewInject(R.id.fly_height)
    private LinearLayout fly_height;
    @ViewInject(R.id.tv_compassstat)
    private TextView tv_compassstat;
    @ViewInject(R.id.tv_calibrated)
    private TextView tv_calibrated;
    @ViewInject(R.id.tv_accestat)
    private TextView tv_accestat;
    @ViewInject(R.id.description)
    private TextView description;
    @ViewInject(R.id.description_one)
    private TextView description_one;
    private int isFlyUnlock;
    private boolean isFeet;
    private MyDbSavePresenter myDbSavePresenter;
    /**
     * 降落与起飞按钮
     */
    @ViewInject(R.id.image_land)
    private ImageButton image_land;
    @ViewInject(R.id.image_top)
    private ImageButton image_top;

    @ViewInject(R.id.spring_progress_view)
    private SpringProgressView spring_progress_view;

    @ViewInject(R.id.battery_seekbar_left)
    private NumberProgressBar battery_seekbar_left;
    private FlyRecord flyRecord;
    private FlyStateInfo flyStateInfo;
    //电池预警值与危险值
    @ViewInject(R.id.battery_seekbar_setting)
    private SeekBar battery_seekbar_setting;
    @ViewInject(R.id.battery_seekbar_warn)
    private NumberProgressBar battery_seekbar_warn;
    @ViewInject(R.id.battery_seekbar_danger)
    private NumberProgressBar battery_seekbar_danger;

    //设置电池的预警
    @ViewInject(R.id.seekBar_lower)
    private SeekBar seekBar_lower;
    @ViewInject(R.id.seekBar_low)
    private SeekBar seekBar_low;

    /**
     * These defaults hold until the first type 6 packet replaces them.
     */
    int currentWaringValue = 25;
    int currentDangerValue = 2;

    private byte gps_fix;

    @ViewInject(R.id.limitDistanceEdit)
    private TextView limitDistanceEdit;
    @ViewInject(R.id.et_put_height)
    private TextView et_put_height;
    private Marker google_marker_fly;
    @ViewInject(R.id.ed_return_home_height)
    private TextView ed_return_home_height;
    @ViewInject(R.id.spring_progress_view_one)
    private SpringProgressView spring_progress_view_one;
    @ViewInject(R.id.spring_progress_view_two)
    private SpringProgressView spring_progress_view_two;
    @ViewInject(R.id.vibration_coefficientPregress)
    private SpringProgressView vibration_coefficientPregress;

    /**
     * 飞控的错误信息
     */
    ArrayList<String> errorInfoList;
    /**
     * 高德地图上的飞机位置
     */
    private com.amap.api.maps.model.Marker marker;
    /**
     * These two objects are reused for every type 10 and type 4 packet. They must be non-null
     * before those packets arrive.
     */
    FenceDataReceive320 fenceDataReceive320;
    FlyBackAndCircleReceive320 flyBackAndCircleReceive320;

    /**
     * 更新飞机的数据信息
     *
     * @param msgType 数据类型
     * @param msgData 真实的数据信息,已经转为了字节数组
     */
    public void updateUIByDatasFromAir(int msgType, byte msgData[]) {
        switch (msgType) {
            case 0:// 飞机的状态信息
                DroneInfo320 droneFromAir = new DroneInfo320();
                droneFromAir.setData(msgData);
                //电池进度条,百分比,电池图标
                String batery_remain = "";
                String battery_capicity = "";
                short states = droneFromAir.drone_state;
                // States other than 0x00, 0x02, 0x03 and 0x04 neither change the buttons nor touch
                // the stored record.
                switch (states) {
                    case 0x00:  //上旋桨
                        image_top.setVisibility(View.VISIBLE);
                        image_land.setVisibility(View.INVISIBLE);

                        //记录那个线程没有开启的情况下,重新开启存储线程
                        if (!myDbSavePresenter.threadIsStarted) {
                            myDbSavePresenter.starStoreFlyRecordAndState();
                        }
                        // The duration written here is whatever the last type 7 packet put into
                        // flyRecord. Before any type 7 packet arrives, it is the initial value.
                        myDbSavePresenter.updateFlyRecordAndState(flyRecord, flyStateInfo, flyRecord.flyDuration);
                        break;
                    case 0x02:  //正在降落
                        myDbSavePresenter.updateFlyRecordAndState(flyRecord, flyStateInfo, flyRecord.flyDuration);
                        image_top.setVisibility(View.INVISIBLE);
                        image_land.setVisibility(View.VISIBLE);
                        break;
                    case 0x03: //降落完成
                        myDbSavePresenter.updateFlyRecordAndState(flyRecord, flyStateInfo, flyRecord.flyDuration);
                        break;
                    case 0x04: //关闭电机
                        myDbSavePresenter.stopStoreFlyRecordAndState();
                        image_top.setVisibility(View.VISIBLE);
                        image_land.setVisibility(View.INVISIBLE);
                        break;
                }
                // Capacity arrives in units of 100 mAh. For example, 34 is shown as "3400mAh".
                battery_capicity = String.valueOf(droneFromAir.battery_capicity * 100);
                tv_battery_capicity.setText(battery_capicity + "mAh");

                batery_remain = String.valueOf(droneFromAir.battery_electricity_remain);
                tv_battery_now.setText(batery_remain + "%");
                battery_seekbar_left.setProgress(Integer.parseInt(batery_remain));
                // tv_math shows either percent or voltage, depending on isShowVoltage. The two
                // checks are exclusive, so only one writes per packet.
                if (!MyApplication.isShowVoltage) {
                    tv_math.setText(batery_remain + "%");
                }
                double batery_remainState = Double.parseDouble(batery_remain);
                // The icon thresholds are at least 90, at least 60 and at least 30, with anything
                // lower showing the smallest icon.
                if (batery_remainState >= 90) {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_max);
                } else if (batery_remainState >= 60) {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_l);
                } else if (batery_remainState >= 30) {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_m);
                } else {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_s);
                }
                // Voltage arrives in hundredths of a volt. For example, 1260 gives 12.6 and is
                // shown as "12.6V".
                String battery_voltage = String.valueOf(droneFromAir.battery_voltage / 100.0);
                tv_low_battery.setText(battery_voltage + "V");

                if (MyApplication.isShowVoltage) {
                    tv_math.setText(battery_voltage + "V");
                }
                //飞行模式 0x00手动,0x01:GPS飞行模式,0x02:姿态模式
                isFlyUnlock = droneFromAir.disarmed;
                short mode = droneFromAir.drone_mode;
                flyStateInfo.drone_flyMode = mode;
                // Modes other than 0 to 2 keep the previous text and icon, but the raw mode is
                // still saved into flyStateInfo.
                if (mode == 0x00) {
                    tv_fly_mode.setText(getString(R.string.lo_manualmode));
                    image_fly_ico.setImageResource(R.mipmap.ico_m);
                } else if (mode == 0x01) {
                    tv_fly_mode.setText(getString(R.string.lo_gpsmode));
                    image_fly_ico.setImageResource(R.mipmap.ico_gps);
                } else if (mode == 0x02) {
                    tv_fly_mode.setText(getString(R.string.lo_motionmode));
                    image_fly_ico.setImageResource(R.mipmap.ico_s);
                }
                break;
            case 1:
                DroneFly320New droneFly320New = new DroneFly320New();
                droneFly320New.setData(msgData);
                DecimalFormat df = new DecimalFormat("0.0");
                int valueA = MyStringUtils.bytes4HeightAndLowToInt(droneFly320New.Longitude_position, 0);
                int valueB = MyStringUtils.bytes4HeightAndLowToInt(droneFly320New.Dimension_position, 0);
                // Distance is the length of the two position components, truncated to a short and
                // read as hundredths. For example, 300 and 400 give 500, which is 5.00, shown as
                // "5.0".
                short distance = (short) Math.sqrt(valueA * valueA + valueB * valueB);
                //距离数据
                float dis = distance / 100.0f;
                String d = df.format(dis);
                if (isFeet) {
                    d = df.format(MyStringUtils.metricToFeet(dis));
                }
                d = MyStringUtils.partDou2Point(d);
                tv_d.setText(d);
                short xflydata = MyStringUtils.bytes2ToShort(droneFly320New.vertical_velocity);//速度
                // The vertical speed is a signed short in hundredths, so descending values show as
                // negative. For example, -50 is shown as "-0.5".
                float v_s = xflydata / 100.0f;
                String vs = df.format(v_s);
                if (isFeet) {
                    vs = df.format(MyStringUtils.metricToFeet(v_s));
                }
                vs = MyStringUtils.partDou2Point(vs);
                tv_vs.setText(vs);

                short hflydata = MyStringUtils.bytes2ToShort(droneFly320New.fly_height);//高度
                float fly_height = hflydata / 100.0f;
                String h = df.format(fly_height);
                if (isFeet) {
                    h = df.format(MyStringUtils.metricToFeet(fly_height));
                }
                h = MyStringUtils.partDou2Point(h);
                tv_h.setText(h);

                int valueASpeed = MyStringUtils.bytes2ToShort(droneFly320New.Horizontal_velocity_x);
                int valueBSpeed = MyStringUtils.bytes2ToShort(droneFly320New.Horizontal_velocity_y);
                // Horizontal speed uses the same hypotenuse rule as distance. For example, 300 and
                // 400 give 500, which is 5.00, shown as "5.0".
                short speed = (short) Math.sqrt(valueASpeed * valueASpeed + valueBSpeed * valueBSpeed);
                float h_s = speed / 100.0f;//水平速度
                String hs = df.format(h_s);
                if (isFeet) {
                    hs = df.format(MyStringUtils.metricToFeet(h_s));
                }
                hs = MyStringUtils.partDou2Point(hs);
                tv_hs.setText(hs);

                // The division is integer division on the short before it becomes a float, so yaw
                // is truncated to whole units: a raw 1235 gives 123, not 123.5. The markers are
                // turned by the negated yaw.
                float yaw = MyStringUtils.bytes2ToShort(droneFly320New.yaw) / 10;//偏航角
                flyStateInfo.drone_yaw = yaw;
                // When the flag is 1, the AMap marker is rotated; when it is 0, the Google marker
                // is. A null marker is skipped, so yaw updates before the marker exists are simply
                // dropped.
                if (MyApplication.isUserOutofChina == 1) {
                    if (marker != null) {
                        marker.setRotateAngle(-yaw);
                    }
                } else if (MyApplication.isUserOutofChina == 0) {
                    if (google_marker_fly != null) {
                        google_marker_fly.setRotation(-yaw);
                    }
                }
                break;
            case 2:
                DroneGps320 gps = new DroneGps320();
                gps.setData(msgData);
                int air_longitude = gps.air_longitude;
                int air_dimension = gps.air_dimension;
                // The position is stored before the map is moved. Both calls get the raw integer
                // coordinates, not converted degrees.
                saveFlyLocationOfGdMap(air_longitude, air_dimension);
                updateFlyGPSLocationFromAirMsg(air_longitude, air_dimension);
                // This local shadows the gps_fix field, so the field is not updated here. A fix
                // value other than 0, 1 or 2 leaves the icon and text unchanged.
                short gps_fix = gps.gps_fix;
                switch (gps_fix) {
                    case 0:
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin0);
                        tv_gps_state.setText(getString(R.string.lo_gps_not));//未定位
                        break;
                    case 1:
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin1);
                        tv_gps_state.setText(getString(R.string.lo_gps_has));//已经锁定
                        break;
                    case 2:
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin0);
                        tv_gps_state.setText(getString(R.string.alignment_Str8));
                        break;
                }
                int gpsnumber = gps.number_of_satellites;
                tv_gps.setText(String.valueOf(gpsnumber));//卫星的数量

                //gps的图标
                short horizontal_positioning_accuracy = gps.horizontal_positioning_accuracy;
                //水平定位精度
                short accuracy = (short) (10 * horizontal_positioning_accuracy);
                if (accuracy > 200) {
                    image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_0);
                } else if (accuracy > 170) {
                    image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_1);
                } else if (accuracy > 140) {
                    image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_2);
                } else if (accuracy > 110) {
                    image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_3);
                } else if (accuracy > 80) {
                    image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_4);
                } else if (accuracy > 0) {
                    image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_5);
                }
                break;
            case 3:
                DroneSensor320 droneSensor320 = new DroneSensor320();
                droneSensor320.unPackage(msgData);
                int gyro_calibration = MyStringUtils.bytes1ToInt(droneSensor320.gyro_calibration);
                if (gyro_calibration == 0) {
                    tv_calibrated.setText(getString(R.string.lo_calibrated));
                } else if (gyro_calibration == 1) {
                    tv_calibrated.setText(getString(R.string.lo_uncalibrated));
                }
                int compass_calibration = MyStringUtils.bytes1ToInt(droneSensor320.compass_calibration);
                if (compass_calibration == 0) {
                    tv_compassstat.setText(getString(R.string.lo_calibrated));
                } else if (compass_calibration == 1) {
                    tv_compassstat.setText(getString(R.string.lo_uncalibrated));
                }
                int acceleration_calibration = MyStringUtils.bytes1ToInt(droneSensor320.acceleration_calibration);
                if (acceleration_calibration == 0) {
                    tv_accestat.setText(getString(R.string.lo_calibrated));//已校准
                } else if (acceleration_calibration == 1) {
                    tv_accestat.setText(getString(R.string.lo_uncalibrated));
                }

                //陀螺仪偏移
                int gyro_bias = MyStringUtils.bytes1ToInt(droneSensor320.gyro_bias);
                // Raw values are bucketed to 2, 5, 7 or 10: below 2 shows 2, and 2–4 shows 5. A
                // value of 10 or more leaves the bar at its previous count.
                if (gyro_bias < 2) {
                    spring_progress_view.setCurrentCount(2);
                } else if (gyro_bias < 5) {
                    spring_progress_view.setCurrentCount(5);
                } else if (gyro_bias < 7) {
                    spring_progress_view.setCurrentCount(7);
                } else if (gyro_bias < 10) {
                    spring_progress_view.setCurrentCount(10);
                }

                //加速计偏移
                int accelerometer_zero_bias = MyStringUtils.bytes1ToInt(droneSensor320.accelerometer_zero_bias);
                if (accelerometer_zero_bias < 2) {
                    spring_progress_view_two.setCurrentCount(2);
                } else if (accelerometer_zero_bias < 5) {
                    spring_progress_view_two.setCurrentCount(5);
                } else if (accelerometer_zero_bias < 7) {
                    spring_progress_view_two.setCurrentCount(7);
                } else if (accelerometer_zero_bias < 10) {
                    spring_progress_view_two.setCurrentCount(10);
                }
                //指南针干扰
                int compass_interference = MyStringUtils.bytes1ToInt(droneSensor320.compass_interference);
                if (compass_interference < 2) {
                    spring_progress_view_one.setCurrentCount(2);
                } else if (compass_interference < 5) {
                    spring_progress_view_one.setCurrentCount(5);
                } else if (compass_interference < 7) {
                    spring_progress_view_one.setCurrentCount(7);
                } else if (compass_interference < 10) {
                    spring_progress_view_one.setCurrentCount(10);
                }

                //振动系数
                int vibration_coefficient = MyStringUtils.bytes1ToInt(droneSensor320.vibration_coefficient);
                // Vibration is clamped: every value of 7 or more shows 10. Only the three bars
                // above leave values of 10 or more unchanged.
                if (vibration_coefficient < 2) {
                    vibration_coefficientPregress.setCurrentCount(2);
                } else if (vibration_coefficient < 5) {
                    vibration_coefficientPregress.setCurrentCount(5);
                } else if (vibration_coefficient < 7) {
                    vibration_coefficientPregress.setCurrentCount(7);
                } else if (vibration_coefficient <= 10) {
                    vibration_coefficientPregress.setCurrentCount(10);
                } else {
                    vibration_coefficientPregress.setCurrentCount(10);
                }
                break;
            case 4:
                flyBackAndCircleReceive320.unPackage(msgData);
                // The return height is read as a signed short and shown as the raw number, with no
                // scaling.
                int returnHeight = MyStringUtils.bytes2ToShort(flyBackAndCircleReceive320.backHeight);
                ed_return_home_height.setText(String.valueOf(returnHeight));
                break;
            case 6:  //电池预警值与危险值
                // Only the first type 6 packet is applied. Later packets are ignored while this
                // flag stays true, so they never move the seekbars again.
                if (!isInitedBattaryPara) {
                    // The warning and danger bytes are read straight from offsets 4 and 5 of the
                    // raw packet, so msgData must hold at least 6 bytes.
                    int waring = MyStringUtils.byte1ToInt(msgData[4]);
                    int danger = MyStringUtils.byte1ToInt(msgData[5]);
                    currentWaringValue = waring;
                    currentDangerValue = danger;
                    description_one.setText(currentWaringValue + "%");
                    description.setText(currentDangerValue + "%");
                    battery_seekbar_warn.setProgress(currentWaringValue);
                    battery_seekbar_setting.setProgress(currentWaringValue);
                    battery_seekbar_danger.setProgress(currentDangerValue);
                    //更新seekbar的位置
                    seekBar_low.setProgress(currentWaringValue);
                    seekBar_lower.setProgress(currentDangerValue);
                    isInitedBattaryPara = true;
                }
                break;
            case 7://剩余的飞行时间与已飞行时间
                DroneTime320 droneTime320 = new DroneTime320();
                droneTime320.unPackage(msgData);
                //将时间显示到控件上面
                int time_left = MyStringUtils.bytes2ToShort(droneTime320.time_left);
                tv_time_left.setText(ChageTimes.secToTime(time_left));
                String timeOfFightStr = ChageTimes.secToTime(MyStringUtils.bytes2ToShort(droneTime320.flight_duration));
                //记录飞行时间记录到实体类中
                flyRecord.flyDuration = timeOfFightStr;
                flyStateInfo.timeOfFight = timeOfFightStr;
                timeOfFlight.setText(timeOfFightStr);
                break;
            case 10: //围栏开关,围栏半径,限高
                fenceDataReceive320.unPackage(msgData);
                int fenceEnable = MyStringUtils.bytes1ToInt(fenceDataReceive320.fence_enable);
                int fenceDistance = MyStringUtils.bytes2ToShort(fenceDataReceive320.fence_radius_meters);
                int heightLimit = MyStringUtils.bytes2ToShort(fenceDataReceive320.heightLimit);
                //根据switch更新UI
                enableLimitDistanceUI(fenceEnable == 1);
                limitDistanceEdit.setText(String.valueOf(fenceDistance));
                et_put_height.setText(String.valueOf(heightLimit));
                break;
            case 12://错误信息
                // The error bytes are taken from offset 4 of the raw packet, not through a package
                // class.
                byte[] errorinfo = MyStringUtils.subBytes(msgData, 4, 5);
                FCSErrorCode fcsErrorCode = new FCSErrorCode(mContext);
                fcsErrorCode.setBytesErrorCode(errorinfo);
                errorInfoList = Mywifi320Tools.getNewListFromOldListOfErrorCode(fcsErrorCode.getErrorInfo(), mContext);
                // An empty list hides the error text and shows the device text. The error text
                // itself is not set here.
                if (errorInfoList.size() == 0) {
                    error_info_txt.setVisibility(View.INVISIBLE);
                    tv_device.setVisibility(View.VISIBLE);
                    //当前没有错误信息
                } else {
                    error_info_txt.setVisibility(View.VISIBLE);
                    tv_device.setVisibility(View.INVISIBLE);
                }
                break;
            case 13: //校准结果响应包
                // The loading dialog is closed before the response is parsed. If parsing fails, it
                // is not left open.
                disMissIosLoading();
                AlignmentResponsePackage alignmentResponsePackage = new AlignmentResponsePackage();
                alignmentResponsePackage.unPackage(msgData);
                showAlignmentUIByResult(alignmentResponsePackage);
                break;
            case 14:   //红外信息
                processInfrareInfo(msgData);
                break;
            // 0xfa is 250. It is the only type above 14 that is handled.
            case 0xfa:  //飞机主控升级应答
                processMasterUpdateReseponse(msgData);
                break;
        }
    }

    /**
     * 飞机的经纬度需要通过转换
     *
     * @param air_longitude 飞机的经度信息
     * @param air_dimension 飞机的纬度信息
     */
    private void updateFlyGPSLocationFromAirMsg(int air_longitude, int air_dimension) {
        double longitude, latitude;
        // When the flag is 1, the position goes to initFlyLocationGd. Any other value, not just 0,
        // goes to initFlyLocationGoogle, unlike the yaw code, which acts only on 1 or 0.
        if (MyApplication.isUserOutofChina == 1) {//海外地图模式
            // Both coordinates must be positive to be plotted. A zero or negative value on either
            // axis leaves the marker where it was.
            if (air_longitude > 0 && air_dimension > 0) {
                longitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);  //飞机经度信息
                latitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                MyLogUtils.mLog_iNormal("飞行器坐标22 " + air_longitude + "  " + air_dimension + "  "
                        + longitude + "   " + latitude);
                initFlyLocationGd(longitude, latitude);
            }
        } else {//国内地图模式
            if (air_longitude > 0 && air_dimension > 0) {
                longitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);  //飞机经度信息
                latitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                initFlyLocationGoogle(longitude, latitude);
            }
        }
    }

}
