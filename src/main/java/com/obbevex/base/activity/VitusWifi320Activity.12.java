package com.obbevex.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.IcallBack.IunlockCallBack;
import com.obbevex.VF320.AlignmentResponsePackage;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.customView.IOSAlert1btnPopuWindow;
import com.obbevex.customView.LandPopuWindow320;
import com.obbevex.customView.ReturnHomePopuWindow;
import com.obbevex.customView.SeekBarVerticalForunlock;
import com.obbevex.customView.TakeoffPopuWindow320;
import com.obbevex.dbSave.MyDbTools;
import com.obbevex.dbSave.flyLineRecord.FlyLineRecordBean;
import com.obbevex.dbSave.flyLineRecord.SaveWayAdapter320;
import com.obbevex.mapSetting.FlyPointInfoGD;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.CallBack.OnItemClickListener;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.AllPublic.Utils.MarginInterval;
import com.zc.obbevex.wk.AllPublic.View.ItemRemoveRecyclerView;
import com.zc.obbevex.wk.R;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener,
        OnMapReadyCallback, ViewPager.OnPageChangeListener,OfflineMapManager.OfflineMapDownloadListener {
    private Activity mactivity;
    private AMap map;
    private byte operation;
                @ViewInject(R.id.activity_root320)
                private RelativeLayout activity_root320;
        @ViewInject(R.id.cameraPlatformAlignmentTxt)
        private TextView cameraPlatformAlignmentTxt;
        @ViewInject(R.id.flyAlignmentTxt)
        private TextView flyAlignmentTxt;
                @ViewInject(R.id.alignmentAlertMsg)
                private TextView alignmentAlertMsg;
                @ViewInject(R.id.flayAlignmentImg)
                private ImageView flayAlignmentImg;
                @ViewInject(R.id.flayAlignmentMagImg1)
                private ImageView flayAlignmentMagImg1;
                @ViewInject(R.id.flayAlignmentMagImg2)
                private ImageView flayAlignmentMagImg2;
                @ViewInject(R.id.flyAlignmentAlertMsg)
                private TextView flyAlignmentAlertMsg;
                @ViewInject(R.id.flyAlignmentLocationAlert)
                private TextView flyAlignmentLocationAlert;

    /**
     * Handler() binds to the calling thread's Looper, so this must be called from the UI thread
     * for the delayed view updates to run there. After 2 s the step becomes 1 and the button is
     * enabled again.
     */
    private void testCameraPlatformFree(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentStepOfCameraPlatromAlignment=1;
                disMissIosLoading();
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mContext.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
            }
        },2000);
    }


    /**
     * Same 2 s delay as testCameraPlatformFree, but it ends the sequence at step 5 and shows a
     * success toast.
     */
    private void testCameraPlatformControl(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentStepOfCameraPlatromAlignment=5;
                MyToastTools.toastSuccess(mContext,mContext.getString(R.string.alignment_Str29));
                disMissIosLoading();
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mContext.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str28));
            }
        },2000);
    }

    /**
     * sensor_num, cmd and data are each one byte read as an int. cmd 3 reports a result, with data
     * 1 for success and 2 for failure; cmd 4 reports the current step. Other sensor numbers,
     * commands and data values change nothing but the counter and button state.
     */
    private void showAlignmentUIByResult(AlignmentResponsePackage alignmentResponse){
        int sensor_num= MyStringUtils.bytes1ToInt(alignmentResponse.sensor_num);
        int cmd= MyStringUtils.bytes1ToInt(alignmentResponse.cmd);
        int data=MyStringUtils.bytes1ToInt(alignmentResponse.data);
        // 注意每响应一次 校准的 动作， 都恢复其点击事件
        cameraPlatformAlignmentTxt.setEnabled(true);
        flyAlignmentTxt.setEnabled(true);
        // Counts every response, whatever the sensor or command.
        aligmentCount++;
        switch (sensor_num){
            case 1: // 云台
                if (cmd==3){
                if (data==1){
                   flyAlignmentAlertMsg.setText(mGetStr(R.string.alignment_Str47));
                   flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                   flayAlignmentImg.setImageResource(R.mipmap.cameraplatfomalingment_pic);
                    MyToastTools.toastSuccess(mContext,mGetStr(R.string.alignment_Str48));
                }else if (data==2){//失败
                    MyToastTools.toastError(mContext,mGetStr(R.string.alignment_Str49));
                }
                }
                break;
            case 2: // 飞控
                if (cmd==3){
                if (data==1){
                    flayAlignmentImg.setImageResource(R.mipmap.flyalign_1);
                   flyAlignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str40));
                   flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str41));
                   flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                    MyToastTools.toastSuccess(mContext,"飞控加速器 校准成功");
                }else if (data==2){
                    MyToastTools.toastError(mContext,mactivity.getString(R.string.alignment_Str39));
                }
                }
                if (cmd==4){ //当前校准步骤
                    switch (data){
                        case 1:
                            flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str42));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_2);
                            break;
                        case 2:
                            flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str43));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_3);
                            break;
                        case 3:
                            flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str44));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_4);
                            break;
                        case 4:
                            flyAlignmentLocationAlert.setText(mGetStr(R.string.alignment_Str45));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_5);
                            break;
                        case 5:
                            flyAlignmentLocationAlert.setText(mGetStr(R.string.alignment_Str46));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_6);
                            break;
                    }
                }
                break;
            case 3: //罗盘
                if(cmd==3) { // data 1: 校准成功   2: 校准失败
                    if (data==1){
                        showAlignmentResultWindow(mContext,mGetStr(R.string.alignment_Str50),mGetStr(R.string.alignment_Str48));
                    }else if (data==2){
                        showAlignmentResultWindow(mContext,mGetStr(R.string.alignment_Str50),mGetStr(R.string.alignment_Str49));
                    }
                }

                // data 0 highlights the first frame image and 1 the second; other values leave
                // both as they are.
                if (cmd==4){ //当前第几个 航向
                    switch (data){
                        case 0 :
                            flayAlignmentMagImg1.setBackgroundResource(R.mipmap.frame_buzhou);
                            flayAlignmentMagImg2.setBackgroundResource(R.mipmap.frame_buzhou_transparent);
                            break;
                        case 1:
                            flayAlignmentMagImg1.setBackgroundResource(R.mipmap.frame_buzhou_transparent);
                            flayAlignmentMagImg2.setBackgroundResource(R.mipmap.frame_buzhou);
                            break;
                    }

                }


                break;
            case 4: //遥控器
                if(cmd==3) {
                    if (data==1){
                        flyAlignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str37));
                        flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                        MyToastTools.toastSuccess(mContext,mactivity.getString(R.string.alignment_Str38));
                    }else if (data==2){
                        MyToastTools.toastError(mContext,mactivity.getString(R.string.alignment_Str39));
                    }
                }
                break;

            // Sensors 6, 7 and 8 each move the gimbal step forward on success: 6 sets it to 2, 7
            // to 3, 8 to 4. A failure only shows a toast and keeps the step.
            case 6: //左右
                if(cmd==3){
                    if (data==1){
                        currentStepOfCameraPlatromAlignment=2;
                        alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str30));
                        cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
                    }else if(data==2){
                        MyToastTools.toastError(mContext, mContext.getString(R.string.alignment_Str31));
                    }
                }

                break;
            case 7: //上下
                if(cmd==3){

                    if (data==1){
                        currentStepOfCameraPlatromAlignment=3;
                        alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str32));
                        cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
                    }else if(data==2){
                        MyToastTools.toastError(mContext, mContext.getString(R.string.alignment_Str33));
                    }

                }
                break;
            case 8: //前后
                if(cmd==3){
                    if (data==1){
                        currentStepOfCameraPlatromAlignment=4;
                        alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str34));
                        cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
                    }else if(data==2){
                        MyToastTools.toastError(mContext, mactivity.getString(R.string.alignment_Str35));
                    }
                }
                break;
        }
    }

    private String mGetStr(int resouceId){
        return mactivity.getString(resouceId);
    }


    /**
     * A new popup is created on every call and centered on the root layout.
     */
    private void showAlignmentResultWindow(Context context,String title,String msg){
        IOSAlert1btnPopuWindow windowWindow=new IOSAlert1btnPopuWindow(context,title,msg);
        windowWindow.showAtLocation(activity_root320, Gravity.CENTER,0,0);
    }
   //一键返航的 弹出框
    ReturnHomePopuWindow returnHomePopuWindow;
   /**
    * operation is cleared to 0 before the popup shows. Unlocking sets it to 4 and clears it back
    * to 0 after 1000 ms.
    */
   private void showreturnHomePopuWindow(){
       returnHomePopuWindow=new ReturnHomePopuWindow(this, new IunlockCallBack() {
           @Override
           public void onUnlockMsg(int i, String s) {
               operation=4;
               returnHomePopuWindow.dismiss();
               Handler handler=new Handler();
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                    operation=0;
                   }
               },1000);
           }
       });
      operation=(byte)0;
      returnHomePopuWindow.showAtLocation(activity_root320, Gravity.CENTER,0,0);

     };

    LandPopuWindow320 landPopuWindow320;
    /**
     * operation is cleared before showing; unlocking sets it to 2, and nothing here clears it
     * again.
     */
    private void showLandPopuWindow320(){
        landPopuWindow320=new LandPopuWindow320(this, new IunlockCallBack() {
            @Override
            public void onUnlockMsg(int i, String s) {
                landPopuWindow320.dismiss();
                operation=2;
            }
        });
        operation=(byte)0;
        landPopuWindow320.showAtLocation(activity_root320, Gravity.CENTER,0,0);
    }


    TakeoffPopuWindow320 takeoffPopuWindow320;
    /**
     * operation is cleared before showing; unlocking sets it to 1, and nothing here clears it
     * again.
     */
    private void showTakeOffPopuWindow320(){
        takeoffPopuWindow320=new TakeoffPopuWindow320(this, new SeekBarVerticalForunlock.IunlockVerticalCallBack() {
            @Override
            public void onUnlockMsg(int i, String s) {
                takeoffPopuWindow320.dismiss();
                operation=1;
            }
        });
        operation=(byte)0;
        takeoffPopuWindow320.showAtLocation(activity_root320, Gravity.CENTER,0,0);
    }

    class WayLinePopuWindow extends PopupWindow {
        Context mCtx;
        private  View popuwindowRoot;
        /**
         * The adapter must be stored before initWayLinePopuWindow, which attaches it to the list.
         * setContentView comes after init because the root view is inflated there.
         */
        public WayLinePopuWindow(Context ctx,SaveWayAdapter320 saveWayAdapter){
            super(ctx);
            mCtx=ctx;
            saveWayAdapter320=saveWayAdapter;
            initWayLinePopuWindow();
            setContentView(popuwindowRoot);
            // 340 x 250 dp converted to pixels. Not focusable and outside touches don't dismiss
            // it, so it closes only through the close button or an item click.
            setWidth(MyDeviceInforHelper.getPixByDp(mCtx,340));
            setHeight(MyDeviceInforHelper.getPixByDp(mCtx,250));
            setFocusable(false);
            setOutsideTouchable(false);
        }

        private ImageButton close_Popu;
        private ItemRemoveRecyclerView recyclerView;
        private SaveWayAdapter320 saveWayAdapter320;

        public void initWayLinePopuWindow(){
            LayoutInflater inflater=(LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popuwindowRoot=inflater.inflate(R.layout.waylinepopu,null);
            recyclerView=(ItemRemoveRecyclerView)popuwindowRoot.findViewById(R.id.id_item_remove_recyclerview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(mCtx,1));
            recyclerView.addItemDecoration(new MarginInterval(mCtx, 2, 2));
            recyclerView.setAdapter(saveWayAdapter320);
            // Picking a saved route draws it only when MyApplication.isUserOutofChina is 1; any
            // other value shows a warning. The popup closes either way.
            recyclerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i, String time) {
                    List<FlyLineRecordBean> powerInfos= MyDbTools.queryAllFlyFlyPointRecordsByTime(time);
                    MyLogUtils.mLog_iNormal(" 记录条数 BB   =="+powerInfos.size());
                    if (MyApplication.isUserOutofChina==1){
                        // Order: move the camera, then markers, distance labels and the line, and
                        // last rebuild flyPointsList from the same records.
                        moveToForbiddenCity(powerInfos);
                        addmarker(powerInfos);
                        addDistance(powerInfos);
                        addPolyline(powerInfos);
                        setLineFlyRecordFromDbGd(powerInfos);
                    }else{
                     MyToastTools.toastWarning(mContext,"谷歌环境地图开发中..");
                    }


                  WayLinePopuWindow.this.dismiss();
                }

                @Override
                public void onDeleteClick(int i, String s) {
                    saveWayAdapter.removeItem(i);
                    MyDbTools.delteFlyPointRecordByTime(s);
                }
            });

            close_Popu=(ImageButton)popuwindowRoot.findViewById(R.id.close_Popu);
            close_Popu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WayLinePopuWindow.this.dismiss();
                }
            });
        }
        }

    private SaveWayAdapter320 saveWayAdapter;

    //设置航线飞行数据
    FlyPointInfoGD[] flyPointsList=new FlyPointInfoGD[11];


    private  void setLineFlyRecordFromDbGd(List<FlyLineRecordBean> powerInfos){

        for(int i=0;i<powerInfos.size();i++){
            FlyLineRecordBean bean=powerInfos.get(i);
            MyLogUtils.mLog_iNormal("恢复数据= "+i+"  "+bean.toString());
            if (i==0){
                FlyPointInfoGD flyPointInfo1=new FlyPointInfoGD();
                flyPointInfo1.preLatLng=null;
                flyPointInfo1.currentlatLng=new LatLng(bean.getLat(),bean.getLon());
                flyPointInfo1.tx_distance=0;
                flyPointsList[0]=flyPointInfo1;
            }else{
                // The previous slot was written on the last pass, so records must be processed in
                // list order.
                FlyPointInfoGD flyPointInfoGDPre=flyPointsList[i-1];
                FlyPointInfoGD flyPointInfo=new FlyPointInfoGD();
                flyPointInfo.preLatLng=flyPointInfoGDPre.currentlatLng;
                flyPointInfo.currentlatLng=new LatLng(bean.getLat(),bean.getLon());
                flyPointInfo.tx_distance= MyCoordinateTools.calculateLineDistanceOfGd(flyPointInfoGDPre.currentlatLng,flyPointInfo.currentlatLng);
                flyPointsList[i]=flyPointInfo;
            }

        }// 获得 所有的 飞行记录了
    }


    //地图移动到航线的位置
    private void moveToForbiddenCity(List<FlyLineRecordBean> powerInfos){
        // The camera centers on the second record, index 1, at zoom 12. With zero or one record
        // the camera does not move.
        if (powerInfos.size()>1){
            CameraUpdate cu= CameraUpdateFactory.newLatLngZoom(new LatLng(powerInfos.get(1).getLat(),powerInfos.get(1).getLon()),12);
            map.moveCamera(cu);
        }

    }

    private void addmarker(List<FlyLineRecordBean> powerInfos) {
        // A bitmap is decoded and copied to a mutable ARGB_8888 bitmap for every record. The
        // second icon call replaces the default marker set just before it.
        for (FlyLineRecordBean info : powerInfos) {
            com.amap.api.maps.model.MarkerOptions mo = new com.amap.api.maps.model.MarkerOptions();
            mo.position(new LatLng(info.getLat(), info.getLon()));
            mo.draggable(true);
            mo.icon(BitmapDescriptorFactory.defaultMarker());
            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.btn_dingdian_ico_1);
            Bitmap bm1 = bm.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bm1);
            mo.icon(BitmapDescriptorFactory.fromBitmap(bm1));
            map.addMarker(mo);
        }
    }


    /**
     * This one instance is shared by every addDistance call; position and text are overwritten
     * before each addText.
     */
    final TextOptions textOptions = new TextOptions().fontColor(Color.BLACK)
            .backgroundColor(Color.TRANSPARENT).fontSize(30)
            .align(4, 8).zIndex(1.f)
            .typeface(Typeface.DEFAULT_BOLD);

    /**
     * Adds one label per record, at that record's position, showing its stored distance.
     */
    private void addDistance(List<FlyLineRecordBean> powerInfos) {
                for (FlyLineRecordBean info : powerInfos) {
              textOptions.position(new LatLng(info.getLat(), info.getLon()));
                    textOptions.text(info.getDistance());
              map.addText(textOptions);
          }

       }

    // 添加航线
    private void addPolyline(List<FlyLineRecordBean> powerInfos) {
            // Points are added in record order, so the line follows the order returned by the time
            // query.
            PolylineOptions options = new PolylineOptions().color(Color.BLACK)
                    .width(8);
            for (FlyLineRecordBean info : powerInfos) {
                options.add(new LatLng(info.getLat(), info.getLon()));
            }
         map.addPolyline(options);
        }

    // 循环发送数据到地面端和飞行器
    private boolean isSeedingMsg=true;

    /**
     * Loops until isSeedingMsg becomes false, with no pause between passes. Each pass builds the
     * ground bytes before the air bytes.
     */
    class SendByteRunable implements Runnable{
        @Override
        public void run() {
            while (isSeedingMsg){
                getBytesOfSendToGround();
                getBytesOfSendToAir();
            }
        }
    }



    /**
     * Gimbal alignment step. testCameraPlatformFree sets 1, sensor results 6, 7 and 8 set 2, 3 and
     * 4, and testCameraPlatformControl sets 5, which is also the start value.
     */
    private int currentStepOfCameraPlatromAlignment=5;

    private int aligmentCount=0;
}
