/*
 * Shows a three-page product picker and checks firmware for the products on pages 1 and 2. The
 * page selected on the picker decides which activity the enter button opens, and that page is
 * saved for the next start. On start the fragment fetches the server's firmware list. Selecting
 * page 1 or 2 asks the connected camera for its version, and the reply lands in mHandlerProtocolV2
 * or mHandlerProtocolV4. setFirmwareVersionInfoAler then compares server and stored versions into
 * two FWVersionBean stores and sets the hasNewVersion flags behind the shared alert view. Tapping
 * the alert downloads every outdated part from firmWareHost and unzips the camera package in the
 * background.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbevex.base.activity.VitusWifi320Activity;
import com.obbevex.base.utils.IOSDialogUtils;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyJsonUtils;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.SharePreferenceUtil;
import com.obbevex.cameraSetting.cBean.CamareCodeClient;
import com.obbevex.nettyAndroidClient.common.clientconnect.ClientConnectFactory;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.EntityImpl;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.IEntity;
import com.obbevex.unZip.ZipUtil;
import com.obbevex.update.FWVersionBean;
import com.obbevex.update.FirmWareUpdateAllInfo;
import com.zc.obbevex.wk.Aibao280.Activity.MainPagerActivity;
import com.zc.obbevex.wk.Aibao280.Adpter.GuidieViewPagerAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragment;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.Utils.PreferenceUtil;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.ManVoyager;
import com.zc.obbevex.wk.Voyager4.AllActivity.WayRecordListActivity;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.CtConnectFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The ViewInject fields are looked up in this layout, so it must contain every id used here,
 * including ll with at least three children that act as the page dots.
 */
@ContentView(R.layout.fragment_first)
public class FirstFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.tv_enter)
    private TextView tv_enter;

    @ViewInject(R.id.tv_url)
    private TextView tv_url;
    @ViewInject(R.id.route_record)
    private ImageButton route_record;


    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    /**
     * initDots reads child i of this container as the dot for page i, so the children must be in
     * page order and there must be one per entry of item_view.
     */
    @ViewInject(R.id.ll)
    private LinearLayout ll;// 圆点容器
    /**
     * A disabled dot marks the selected page and every other dot stays enabled; setCurDot and
     * initDots keep exactly one dot disabled.
     */
    private ImageView[] dots;
    /**
     * Index of the dot currently shown as selected. setCurDot compares against it to skip repeats
     * and re-enables the dot at this index, so it must always match the disabled dot.
     */
    private int currentIndex;
    private int lastValue = -1;
    private GuidieViewPagerAdapter vpAdapter;
    private List<View> views;

    private boolean left = false;
    //固件升级提示
    @ViewInject(R.id.firmWareVersionAlert)
    private TextView firmWareVersionAlert;
    /**
     * Page last reported by the pager. Both handlers and the alert click read it to decide whether
     * the alert belongs to page 1's product (320 data) or page 2's (v4 data).
     */
    private int currentPageIndex = 0;
    /**
     * The length of this array (three) sets the number of pages and dots, and it bounds the index
     * checks in setCurView and setCurDot.
     */
    private static final int[] item_view = {R.layout.item_guide_viewpagera,
            R.layout.item_guide_viewpagerb, R.layout.item_guide_viewpagerc};

    /**
     * The firmware web server (version query, downloads, the site link): setting obbevex.firmware.host.
     */
    public static String firmWareHost = System.getProperty("obbevex.firmware.host", "http://cn.vendor.example");

    /**
     * Holds page 1's FWVersionBean under "FWVersionBean320Key"; getFWVersionBean reads it back.
     */
    SharePreferenceUtil sharePreferenceUtil;
    /**
     * Holds page 2's FWVersionBean under "FWVersionBeanv4Key", kept apart from the 320 store so
     * the two products never overwrite each other.
     */
    SharePreferenceUtil sharePreferenceV4;

    /**
     * 获取版本号
     */
    public Handler mHandlerProtocolV2 = new Handler() {
        // Parses replies to the page-1 version request sent in getLocalFirmWareVersion(1), which
        // passes this handler along with the request entity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 1025 carries a reply entity in msg.obj. 1026 and 1027 only log a failure or a
            // timeout and leave the stored camera version unchanged.
            switch (msg.what) {
                case 1025:
                    /**
                     * 获取版本号
                     */

                    IEntity iEntity = (IEntity) msg.obj;
                    byte[] data = iEntity.getDataByte();
                    // The window starts at data.length - 5, which is index 7 for a 12-byte reply,
                    // and at least four bytes of it are used, so it stops one byte short of the
                    // end. A reply shorter than five bytes gives a negative start.
                    byte[] realData = MyStringUtils.subBytes(data, (data.length - 1) - 4, 4);
                    LogUtils.i("json", "请求固件版本号成功： " + MyStringUtils.byte2HexStr(data));
                    StringBuffer sbVersionCamera = new StringBuffer();
                    sbVersionCamera.delete(0, sbVersionCamera.length());
                    // Byte 0 of the window is skipped and bytes 1 to 3 form the version. For
                    // example, window bytes 0x00 0x01 0x02 0x03 give "1.2.3".
                    sbVersionCamera.append(MyStringUtils.byte1ToInt(realData[1]));
                    sbVersionCamera.append(".");
                    sbVersionCamera.append(MyStringUtils.byte1ToInt(realData[2]));
                    sbVersionCamera.append(".");
                    sbVersionCamera.append(MyStringUtils.byte1ToInt(realData[3]));
                    LogUtils.i("json", "相机当前版本号： " + sbVersionCamera.toString());
                    FWVersionBean fwVersionBean = getFWVersionBean();
                    fwVersionBean.oldVersionCamera = sbVersionCamera.toString();
                    // The version is saved before the recompute because setFirmwareVersionInfoAler
                    // reads the bean back from the store and must compare against this new camera
                    // version.
                    sharePreferenceUtil.saveObject("FWVersionBean320Key", fwVersionBean);
                    // If the server list has not arrived yet, nothing is recomputed here. The
                    // later onSuccess in getLoginUrlByUserId reads the saved version instead, so
                    // either arrival order ends with the same flags.
                    if (firmWareUpdateAllInfo != null) {
                        setFirmwareVersionInfoAler(firmWareUpdateAllInfo);
                        // The alert view is shared by both product pages. It is only updated while
                        // page 1 is showing, so a 320 result never appears over another page.
                        if (currentPageIndex == 1) {
                            firmWareVersionAlert.setVisibility(hasNewVersion320 ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                    break;
                case 1026:
                    LogUtils.i("json", "相机版本请求失败");
                    break;
                case 1027:
                    LogUtils.i("json", "相机版本请求超时");
                    break;
            }
        }
    };
    /**
     * Parses replies to the page-2 version request. It uses the Voyager4 entity type, which
     * getLocalFirmWareVersion(2) sends together with this handler.
     */
    public Handler mHandlerProtocolV4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1025:
                    /**
                     * 获取版本号
                     */

                    com.zc.obbevex.wk.Voyager4.netty.common.protocol
                            .bmodel.IEntity iEntity = (com.zc.obbevex.wk.Voyager4.netty.common
                            .protocol.bmodel.IEntity) msg.obj;
                    byte[] data = iEntity.getDataByte();


                    // Here the window starts at data.length - 3 and all three bytes are used. A
                    // 12-byte reply gives indices 9 to 11, and bytes 0x02 0x00 0x05 there give
                    // "2.0.5".
                    byte[] realData = MyStringUtils.subBytes(data, (data.length - 1) - 2, 3);
                    LogUtils.i("json", "请求固件版本号成功： " + MyStringUtils.byte2HexStr
                            (data));

                    MyLogUtils.mLog_iNormal("1版本号： " + MyStringUtils.byte2HexStr
                            (realData));
                    StringBuffer sbVersionCamera = new StringBuffer();
                    sbVersionCamera.delete(0, sbVersionCamera.length());
                    sbVersionCamera.append(MyStringUtils.byte1ToInt(realData[0]));
                    sbVersionCamera.append(".");
                    sbVersionCamera.append(MyStringUtils.byte1ToInt(realData[1]));
                    sbVersionCamera.append(".");
                    sbVersionCamera.append(MyStringUtils.byte1ToInt(realData[2]));
                    LogUtils.i("json", "相机当前版本号： " + sbVersionCamera.toString());
                    FWVersionBean fwVersionBeanv4 = getFWVersionBeanv4();
                    fwVersionBeanv4.oldVersionCamera = sbVersionCamera.toString();
                    // The version is saved to the v4 store first so that the recompute below
                    // compares against it.
                    sharePreferenceV4.saveObject("FWVersionBeanv4Key", fwVersionBeanv4);
                    if (firmWareUpdateAllInfo != null) {
                        setFirmwareVersionInfoAler(firmWareUpdateAllInfo);
                        // The alert is updated only while page 2 is showing, for the same reason
                        // as page 1 in mHandlerProtocolV2.
                        if (currentPageIndex == 2) {
                            firmWareVersionAlert.setVisibility(hasNewVersionv4 ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                    break;
                case 1026:
                    LogUtils.i("json", "相机版本请求失败");
                    break;
                case 1027:
                    LogUtils.i("json", "相机版本请求超时");
                    break;
            }
        }
    };


    /**
     * Stays null until the server reply parses. Both handlers check it before recomputing, and a
     * failed request leaves it null.
     */
    private FirmWareUpdateAllInfo firmWareUpdateAllInfo = null;
    /**
     * Becomes true when any of the four parts in the 320 bean needs an update. It is read whenever
     * page 1 is shown and by mHandlerProtocolV2.
     */
    boolean hasNewVersion320 = false;
    boolean hasNewVersionv4 = false;

    @Override
    protected void init() {
        LogUtils.i("item_view", "" + item_view.length);
        // The two stores use different names, so the 320 and v4 beans persist independently.
        sharePreferenceUtil = new SharePreferenceUtil(this.getContext(), "firmWareSaveKey320");
        sharePreferenceV4 = new SharePreferenceUtil(this.getContext(), "firmWareSaveKeyv4");

        // The server query starts first, and its result arrives asynchronously through the xUtils
        // callback, possibly after pages have changed.
        getLoginUrlByUserId();
        tv_url.setOnClickListener(this);
        // For tv_enter, initDots replaces this listener whenever the saved page is 0, 1 or 2. The
        // tv_enter branch of onClick therefore runs only when another value is saved.
        tv_enter.setOnClickListener(this);
        route_record.setOnClickListener(this);

        views = new ArrayList<View>();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //将循环图片的view加载到view集合中
        for (int i = 0; i < item_view.length; i++) {
            // The view is inflated with a null parent, so the root layout_* attributes of each
            // item layout are not applied. The pager adapter sizes the pages instead.
            View v = inflater.inflate(item_view[i], null);
            views.add(v);
        }

        vpAdapter = new GuidieViewPagerAdapter(views);

        viewpager.setAdapter(vpAdapter);//绑定适配器

        // initDots runs before the page-change listener is attached, so restoring a saved page
        // does not go through onPageSelected. currentPageIndex stays 0 and no version query is
        // sent until the user changes page.
        initDots();
        //viewpager监听
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                LogUtils.i("滑动", "arg0" + arg0);
                // The page is stored before the query is sent, so a handler that reads
                // currentPageIndex sees the new page.
                currentPageIndex = arg0;
                setCurDot(arg0);

                //查看更新
                if (arg0 == 1) {
                    // The flags shown here come from the last comparison. The camera reply
                    // requested on this line may change them and update the alert later through
                    // mHandlerProtocolV2.
                    getLocalFirmWareVersion(1);//标志1  320
                    if (hasNewVersion320) {
                        firmWareVersionAlert.setVisibility(View.VISIBLE);
                    } else {
                        firmWareVersionAlert.setVisibility(View.INVISIBLE);
                    }
                } else if (arg0 == 2) {
                    //查看更新
                    getLocalFirmWareVersion(2);
                    if (hasNewVersionv4) {
                        firmWareVersionAlert.setVisibility(View.VISIBLE);
                    } else {
                        firmWareVersionAlert.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Page 0 has no firmware check, so the alert is always hidden there.
                    firmWareVersionAlert.setVisibility(View.INVISIBLE);
                }

            }
        });
        // A click on the alert goes to onClick, which picks the 320 or v4 download from
        // currentPageIndex.
        firmWareVersionAlert.setOnClickListener(this);

    }

    //初始化图片下圆点，表示有几张图片
    private void initDots() {
        // dots takes the first item_view.length children of ll. With fewer children getChildAt
        // returns null and setEnabled throws.
        dots = new ImageView[item_view.length];
        //循环获取小圆点添加到dots中
        for (int i = 0; i < item_view.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            // The tag is the page index that the default branch of onClick reads back for dot
            // clicks.
            dots[i].setTag(i);
        }
        // The page saved by setCurDot in an earlier session, defaulting to page 0.
        int postion = PreferenceUtil.getInt("postion", 0);
        if (postion == 0) {
            currentIndex = 0;
            //初始化第一张图片
            setCurView(0);
            //初始化第一个小圆点为选中状态
            setCurDot(0);

            // The button is disabled and greyed for 3000 ms and re-enabled by the delayed
            // runnable. Taps in that window are ignored, so a quick double tap starts only one
            // activity.
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tv_enter.setEnabled(false);
                    tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m_gray);
                    tv_enter.setTextColor(Color.parseColor("#cfcfcf"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setEnabled(true);
                            tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m);
                            tv_enter.setTextColor(Color.parseColor("#00ADEF"));

                        }
                    }, 3000);
                    Intent intent = new Intent(mContext, MainPagerActivity
                            .class);
                    startActivity(intent);
                }
            });
        } else if (postion == 1) {

            // currentIndex is set before setCurDot(1), so that call also returns early and the
            // listener must be set here directly.
            currentIndex = 1;
            //初始化第二张图片
            setCurView(1);
            //初始化第二个小圆点为选中状态
            setCurDot(1);
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tv_enter.setEnabled(false);
                    tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m_gray);
                    tv_enter.setTextColor(Color.parseColor("#cfcfcf"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setEnabled(true);
                            tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m);
                            tv_enter.setTextColor(Color.parseColor("#00ADEF"));

                        }
                    }, 3000);

                    Intent intent = new Intent(mContext, com.obbevex.base.activity
                            .VitusWifi320Activity.class);
                    startActivity(intent);

                }
            });

        } else if (postion == 2) {
            currentIndex = 2;
            //初始化第三张图片
            setCurView(2);
            //初始化第三个小圆点为选中状态
            setCurDot(2);
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tv_enter.setEnabled(false);
                    tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m_gray);
                    tv_enter.setTextColor(Color.parseColor("#cfcfcf"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setEnabled(true);
                            tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m);
                            tv_enter.setTextColor(Color.parseColor("#00ADEF"));

                        }
                    }, 3000);


                    Intent intent = new Intent(mContext, ManVoyager.class);
                    startActivity(intent);

                }
            });
        }


        // Marks the restored page's dot as selected. If the saved value is outside 0 to 2, dot 0
        // is marked and tv_enter keeps the listener set in init.
        dots[currentIndex].setEnabled(false);
    }

    //设置当前要显示的view
    private void setCurView(int position) {
        // Out-of-range positions are ignored, so a bad saved or tagged index never reaches the
        // pager.
        if (position < 0 || position >= item_view.length) {

            return;
        }
        viewpager.setCurrentItem(position);        //显示当前页
    }

    //设置当前选中的dot
    private void setCurDot(int positon) {
        LogUtils.i("滑动", "positon" + positon);
        // Returns when the index is out of range or already selected. A repeated call for the same
        // page therefore neither swaps dots, resets the listener, nor rewrites the preference.
        if (positon < 0 || positon > item_view.length - 1 || currentIndex == positon) {
            return;
        }

        // The new dot is disabled before currentIndex changes, because the next line must
        // re-enable the old dot at the old index.
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = positon;

        // Each page binds the enter button to its own activity: page 0 to MainPagerActivity, page
        // 1 to VitusWifi320Activity and page 2 to ManVoyager. Each uses the same 3-second lockout.
        if (positon == 0) {
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_enter.setEnabled(false);
                    tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m_gray);
                    tv_enter.setTextColor(Color.parseColor("#cfcfcf"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setEnabled(true);
                            tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m);
                            tv_enter.setTextColor(Color.parseColor("#00ADEF"));

                        }
                    }, 3000);
                    Intent intent = new Intent(mContext, MainPagerActivity
                            .class);
                    startActivity(intent);

                }
            });
            // The page is persisted so the next initDots restores it.
            PreferenceUtil.commitInt("postion", 0);
        } else if (positon == 1) {
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tv_enter.setEnabled(false);
                    tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m_gray);
                    tv_enter.setTextColor(Color.parseColor("#cfcfcf"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setEnabled(true);
                            tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m);
                            tv_enter.setTextColor(Color.parseColor("#00ADEF"));

                        }
                    }, 3000);

                    Intent intent = new Intent(mContext, com.obbevex.base.activity
                            .VitusWifi320Activity.class);
                    startActivity(intent);

                }
            });
            PreferenceUtil.commitInt("postion", 1);

        } else if (positon == 2) {

            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tv_enter.setEnabled(false);
                    tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m_gray);
                    tv_enter.setTextColor(Color.parseColor("#cfcfcf"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setEnabled(true);
                            tv_enter.setBackgroundResource(R.mipmap.btn_lankuang_m);
                            tv_enter.setTextColor(Color.parseColor("#00ADEF"));

                        }
                    }, 3000);


                    Intent intent = new Intent(mContext, ManVoyager.class);
                    startActivity(intent);

                }
            });
            PreferenceUtil.commitInt("postion", 2);
        }

    }

    //实现OnClickListener接口，重写onClick方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.route_record:
                Intent intent2 = new Intent(mContext, WayRecordListActivity.class);
                startActivity(intent2);
                break;

            // The alert is hidden on page 0, and a click there does nothing because neither branch
            // matches.
            case R.id.firmWareVersionAlert:
                if (currentPageIndex == 1) {
                    //320
                    dowanFileOf320();
                } else if (currentPageIndex == 2) {
                    //v4
                    dowanFileOfv4();
                }

                break;
            // Reached only when tv_enter still carries the fragment as its listener, which init
            // sets and initDots normally replaces.
            case R.id.tv_enter:
                Intent intent = new Intent(mContext, MainPagerActivity
                        .class);
                startActivity(intent);
                break;

            case R.id.tv_url:
                // firmWareHost itself is opened with ACTION_VIEW. startActivity throws
                // ActivityNotFoundException if no app handles the URI.
                Uri uri = Uri.parse(firmWareHost);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);
                break;
            default:
                // Among the views given this listener, only the dots carry an Integer tag. The
                // pager is moved and the dot selected, and a later setCurDot for the same index
                // from onPageSelected then returns early.
                int position = (Integer) v.getTag();
                setCurView(position);
                setCurDot(position);
                break;
        }

    }


    /**
     * 下载固件 320
     */
    private void dowanFileOf320() {
        // The update flags and URLs in this bean come from the last setFirmwareVersionInfoAler run
        // that was saved to the store.
        FWVersionBean fwVersionBean = getFWVersionBean();

        // Each flagged part starts its own download at once. All of them share one loading dialog,
        // so the first download to finish dismisses it for all.
        if (fwVersionBean.fcVersionNeedUpdate) {
            showIosLoading();
            // The server gives a path relative to the host. For example, host plus "/files/fc.bin"
            // is saved as the firmware directory plus "fc.bin".
            String url = firmWareHost + fwVersionBean.urlFC;
            String target = MyFileUtils.getFirmWareDir() + getFileNameByFileUrl
                    (fwVersionBean.urlFC);
            fwVersionBean.lastFileNameFc = target;//fc文件全路径
            downloadData(url, target, false);
        }

        if (fwVersionBean.gimVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBean.urlGim;
            String target = MyFileUtils.getFirmWareDir() + getFileNameByFileUrl
                    (fwVersionBean.urlGim);
            fwVersionBean.lastFileNameGim = target;
            MyLogUtils.mLog_iNormal(" fwVersionBean.lastFileNameGim=" + target);
            downloadData(url, target, false);
        }

        if (fwVersionBean.mainBoardVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBean.urlMainBoard;
            String target = MyFileUtils.getFirmWareDir() + getFileNameByFileUrl
                    (fwVersionBean.urlMainBoard);
            fwVersionBean.lastFileNameMainBoard = target;
            downloadData(url, target, false);
        }

        if (fwVersionBean.cameraVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBean.urlCamera;
            String cameraFileName = getFileNameByFileUrl
                    (fwVersionBean.urlCamera);
            String zipFileName = MyFileUtils.getFirmWareDir() + cameraFileName;
            // The camera package is saved under its own name and unzipped into the firmware
            // directory. lastFileNameCamera records the fixed name "update.f320", not the
            // downloaded zip's path.
            String target = MyFileUtils.getFirmWareDir() + "update.f320";//实际保存的名字
            fwVersionBean.lastFileNameCamera = target;
            downloadData(url, zipFileName, true);
        }
        // Only the lastFileName paths change here. The NeedUpdate flags stay as they were until
        // the next comparison.
        sharePreferenceUtil.saveObject("FWVersionBean320Key", fwVersionBean);
    }

    /**
     * 下载固件 v4
     */
    private void dowanFileOfv4() {
        // Same steps as dowanFileOf320, except that it reads and writes the v4 store and records
        // the camera file as "update.fv4".
        FWVersionBean fwVersionBeanv4 = getFWVersionBeanv4();

        if (fwVersionBeanv4.fcVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBeanv4.urlFC;
            String target = MyFileUtils.getFirmWareDir() + getFileNameByFileUrl
                    (fwVersionBeanv4.urlFC);
            fwVersionBeanv4.lastFileNameFc = target;//fc文件全路径
            downloadData(url, target, false);
        }

        if (fwVersionBeanv4.gimVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBeanv4.urlGim;
            String target = MyFileUtils.getFirmWareDir() + getFileNameByFileUrl
                    (fwVersionBeanv4.urlGim);
            fwVersionBeanv4.lastFileNameGim = target;
            MyLogUtils.mLog_iNormal(" fwVersionBean.lastFileNameGim=" + target);
            downloadData(url, target, false);
        }

        if (fwVersionBeanv4.mainBoardVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBeanv4.urlMainBoard;
            String target = MyFileUtils.getFirmWareDir() + getFileNameByFileUrl
                    (fwVersionBeanv4.urlMainBoard);
            fwVersionBeanv4.lastFileNameMainBoard = target;
            downloadData(url, target, false);
        }

        if (fwVersionBeanv4.cameraVersionNeedUpdate) {
            showIosLoading();
            String url = firmWareHost + fwVersionBeanv4.urlCamera;
            String cameraFileName = getFileNameByFileUrl
                    (fwVersionBeanv4.urlCamera);
            String zipFileName = MyFileUtils.getFirmWareDir() + cameraFileName;
            String target = MyFileUtils.getFirmWareDir() + "update.fv4";//实际保存的名字
            fwVersionBeanv4.lastFileNameCamera = target;
            downloadData(url, zipFileName, true);
        }
        sharePreferenceV4.saveObject("FWVersionBeanv4Key", fwVersionBeanv4);
    }

    private String getFileNameByFileUrl(String fileUrl) {
        // String.split drops trailing empty strings. So "a/b/c.bin" gives "c.bin", "a/b/" gives
        // "b", and a value without a slash is returned whole.
        String[] fileNames = fileUrl.split("/");
        return fileNames[fileNames.length - 1];
    }

    /**
     * 获取当前版本号
     *
     * @param flag 0 aibao ,1 320 ,2 voyager4
     */
    private void getLocalFirmWareVersion(int flag) {
        // Flag 0 only logs; no request is sent for page 0.
        if (flag == 0) {
            LogUtils.i("json", "aibao");
        } else if (flag == 1) {
            CamareCodeClient camareCodeClient = new CamareCodeClient();
            // The handler passed with the entity is the one whose 1025 case parses the reply. Page
            // 1 uses ClientConnectFactory with mHandlerProtocolV2, and page 2 uses
            // CtConnectFactory with mHandlerProtocolV4.
            EntityImpl entity = new EntityImpl(camareCodeClient.getFirmwareVersion()
                    .getLastCode(), mHandlerProtocolV2);
            ClientConnectFactory.getInstance().sendEntity(entity);
            LogUtils.i("json", "请求固件版本号指令：" + MyStringUtils.byte2HexStr(entity.getDataByte
                    ()));

        } else if (flag == 2) {
            com.zc.obbevex.wk.Voyager4.CameraCmdManger.CamareCodeClient camareCodeClient = new
                    com.zc.obbevex.wk.Voyager4.CameraCmdManger.CamareCodeClient();
            com.zc.obbevex.wk.Voyager4.netty.common.protocol
                    .bmodel.EntityImpl entity = new com.zc.obbevex.wk.Voyager4.netty.common.protocol
                    .bmodel.EntityImpl(camareCodeClient.getFirmwareVersion()
                    .getLastCode(), mHandlerProtocolV4);
            CtConnectFactory.getInstance().sendEntity(entity);
            LogUtils.i("json", "请求固件版本号指令：" + MyStringUtils.byte2HexStr(entity.getDataByte
                    ()));

        }

    }

    /**
     * 获取服务器固件版本信息
     */
    private void getLoginUrlByUserId() {
        // A plain GET with no parameters; the reply is parsed as JSON into FirmWareUpdateAllInfo.
        String API = firmWareHost + "/index.php/Index/ObtainFiles";
        RequestParams params = new RequestParams(API);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.mLog_iNormal("返回str:\n" + result);
                // The parsed result replaces any earlier one and stays in the field, so later
                // camera replies can recompute the flags against it.
                firmWareUpdateAllInfo = MyJsonUtils.parseJsonToJavaBean(result);
                setFirmwareVersionInfoAler(firmWareUpdateAllInfo);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


                // On error firmWareUpdateAllInfo keeps its value, which is null on the first run,
                // so camera replies only store versions.
                LogUtils.i("json", "外网服务器异常str" + ex.getMessage());

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void setFirmwareVersionInfoAler(FirmWareUpdateAllInfo firmWareUpdateAllInfo) {
        // A null list leaves both beans and both flags unchanged and only logs.
        List<FirmWareUpdateAllInfo.FirmwareUpdateBean> list = firmWareUpdateAllInfo.getData();
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                FirmWareUpdateAllInfo.FirmwareUpdateBean bean = list.get(i);
                // Only the first entry named "VITUS320-WIFI" is used; the break skips any later
                // duplicates.
                if ("VITUS320-WIFI".equals(bean.getDevice_name())) {

                    MyLogUtils.mLog_iNormal("飞机型号：" + bean.getDevice_name());
                    MyLogUtils.mLog_iNormal("相机版本：" + bean.getCamera_version());
                    MyLogUtils.mLog_iNormal("相机下载路径：" + bean.getCamera_name());
                    MyLogUtils.mLog_iNormal("飞控版本：" + bean.getFcs_version());
                    MyLogUtils.mLog_iNormal("飞控下载路径：" + bean.getFcs_name());
                    MyLogUtils.mLog_iNormal("云台版本=" + bean.getGimbal_version());
                    MyLogUtils.mLog_iNormal("云台下载路径=" + bean.getGimbal_name());
                    MyLogUtils.mLog_iNormal("主板版本=" + bean.getMainboard_version());
                    MyLogUtils.mLog_iNormal("主板下载路径=" + bean.getMainboard_name());

                    // The camera version comes from mHandlerProtocolV2. The FC, gimbal and
                    // mainboard versions are whatever the stored bean already holds, since this
                    // class never writes them.
                    FWVersionBean fwVersionBean = getFWVersionBean();
                    String oldVersionFC = fwVersionBean.oldVersionFC;
                    String oldVersionGim = fwVersionBean.oldVersionGim;
                    String oldVersionMainBoard = fwVersionBean.oldVersionMainBoard;
                    String oldVersionCamera = fwVersionBean.oldVersionCamera;
                    MyLogUtils.mLog_iNormal("oldVersionFC=" + oldVersionFC);
                    MyLogUtils.mLog_iNormal("oldVersionGim=" + oldVersionGim);
                    MyLogUtils.mLog_iNormal("oldVersionMainBoard=" + oldVersionMainBoard);
                    MyLogUtils.mLog_iNormal("oldVersionCamera=" + oldVersionCamera);

                    // Each part is compared as haveNewVersionFlag(server version, stored version).
                    // The URL is recorded even when no update is needed, so the download paths
                    // always follow the latest list.
                    fwVersionBean.fcVersionNeedUpdate = MyStringUtils.haveNewVersionFlag(bean
                            .getFcs_version(), oldVersionFC);
                    fwVersionBean.urlFC = bean.getFcs_name();

                    fwVersionBean.gimVersionNeedUpdate = MyStringUtils.haveNewVersionFlag(bean
                            .getGimbal_version(), oldVersionGim);
                    fwVersionBean.urlGim = bean.getGimbal_name();

                    fwVersionBean.mainBoardVersionNeedUpdate = MyStringUtils
                            .haveNewVersionFlag(bean.getMainboard_version(), oldVersionMainBoard);
                    fwVersionBean.urlMainBoard = bean.getMainboard_name();

                    fwVersionBean.cameraVersionNeedUpdate = MyStringUtils.haveNewVersionFlag
                            (bean.getCamera_version(), oldVersionCamera);
                    fwVersionBean.urlCamera = bean.getCamera_name();

                    // Any single outdated part is enough to show the alert on page 1.
                    if (fwVersionBean.fcVersionNeedUpdate || fwVersionBean
                            .gimVersionNeedUpdate || fwVersionBean.mainBoardVersionNeedUpdate ||
                            fwVersionBean.cameraVersionNeedUpdate)
                        hasNewVersion320 = true;
                    else
                        hasNewVersion320 = false;

                    // Saving here persists the flags and URLs that dowanFileOf320 reads back.
                    sharePreferenceUtil.saveObject("FWVersionBean320Key", fwVersionBean);
                    break;
                }


            }

            // This second pass is independent of the first. It scans the whole list again for
            // "Voyager4-WIFI-4K" and writes its result to the v4 store and hasNewVersionv4.
            for (int i = 0; i < list.size(); i++) {
                FirmWareUpdateAllInfo.FirmwareUpdateBean bean = list.get(i);
                if ("Voyager4-WIFI-4K".equals(bean.getDevice_name())) {

                    MyLogUtils.mLog_iNormal("飞机型号：" + bean.getDevice_name());
                    MyLogUtils.mLog_iNormal("相机版本：" + bean.getCamera_version());
                    MyLogUtils.mLog_iNormal("相机下载路径：" + bean.getCamera_name());
                    MyLogUtils.mLog_iNormal("飞控版本：" + bean.getFcs_version());
                    MyLogUtils.mLog_iNormal("飞控下载路径：" + bean.getFcs_name());
                    MyLogUtils.mLog_iNormal("云台版本=" + bean.getGimbal_version());
                    MyLogUtils.mLog_iNormal("云台下载路径=" + bean.getGimbal_name());
                    MyLogUtils.mLog_iNormal("主板版本=" + bean.getMainboard_version());
                    MyLogUtils.mLog_iNormal("主板下载路径=" + bean.getMainboard_name());

                    FWVersionBean fwVersionBean = getFWVersionBeanv4();
                    String oldVersionFC = fwVersionBean.oldVersionFC;
                    String oldVersionGim = fwVersionBean.oldVersionGim;
                    String oldVersionMainBoard = fwVersionBean.oldVersionMainBoard;
                    String oldVersionCamera = fwVersionBean.oldVersionCamera;
                    MyLogUtils.mLog_iNormal("oldVersionFC=" + oldVersionFC);
                    MyLogUtils.mLog_iNormal("oldVersionGim=" + oldVersionGim);
                    MyLogUtils.mLog_iNormal("oldVersionMainBoard=" + oldVersionMainBoard);
                    MyLogUtils.mLog_iNormal("oldVersionCamera=" + oldVersionCamera);

                    fwVersionBean.fcVersionNeedUpdate = MyStringUtils.haveNewVersionFlag(bean
                            .getFcs_version(), oldVersionFC);
                    fwVersionBean.urlFC = bean.getFcs_name();

                    fwVersionBean.gimVersionNeedUpdate = MyStringUtils.haveNewVersionFlag(bean
                            .getGimbal_version(), oldVersionGim);
                    fwVersionBean.urlGim = bean.getGimbal_name();

                    fwVersionBean.mainBoardVersionNeedUpdate = MyStringUtils
                            .haveNewVersionFlag(bean.getMainboard_version(), oldVersionMainBoard);
                    fwVersionBean.urlMainBoard = bean.getMainboard_name();

                    fwVersionBean.cameraVersionNeedUpdate = MyStringUtils.haveNewVersionFlag
                            (bean.getCamera_version(), oldVersionCamera);
                    fwVersionBean.urlCamera = bean.getCamera_name();

                    if (fwVersionBean.fcVersionNeedUpdate || fwVersionBean
                            .gimVersionNeedUpdate || fwVersionBean.mainBoardVersionNeedUpdate ||
                            fwVersionBean.cameraVersionNeedUpdate)
                        hasNewVersionv4 = true;
                    else
                        hasNewVersionv4 = false;
                    sharePreferenceV4.saveObject("FWVersionBeanv4Key", fwVersionBean);
                    break;

                }


            }
        } else {
            LogUtils.i("json", "list ==null");
        }
    }

    /**
     * When nothing is stored, a fresh bean is returned without being saved. Callers that change it
     * call saveObject themselves.
     */
    public FWVersionBean getFWVersionBean() {
        FWVersionBean fwVersionBean = (FWVersionBean) sharePreferenceUtil.getObject
                ("FWVersionBean320Key");
        if (fwVersionBean == null) {
            fwVersionBean = new FWVersionBean();
        }
        return fwVersionBean;
    }

    public FWVersionBean getFWVersionBeanv4() {
        FWVersionBean fwVersionBeanv4 = (FWVersionBean) sharePreferenceV4.getObject
                ("FWVersionBeanv4Key");
        if (fwVersionBeanv4 == null) {
            fwVersionBeanv4 = new FWVersionBean();
        }
        return fwVersionBeanv4;
    }


    private void downloadData(final String dataURL, final String target, final boolean
            needUnZip) {

        LogUtils.i("json", "下载路径：" + dataURL);
        LogUtils.i("json", "保存目录：" + target);

        // setSaveFilePath makes xUtils write the response body to target and hand the File to
        // onSuccess.
        RequestParams requestParams = new RequestParams(dataURL);
        requestParams.setSaveFilePath(target);

        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {


            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                // Dismisses the shared dialog even if other part downloads are still running.
                disMissIosLoading();
                // Only the camera package is unzipped. target is the zip's path, and the contents
                // go into the firmware directory on a background task.
                if (needUnZip) {
                    String dataTargetDir = MyFileUtils.getFirmWareDir();
                    UzipTask task = new UzipTask();
                    task.execute(target, dataTargetDir);
                }

                // The alert is hidden after any one successful download. The hasNewVersion fields
                // are left unchanged, so selecting the page again shows the alert again.
                firmWareVersionAlert.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                disMissIosLoading();
                // A failed download leaves the alert as it was, so the user can tap it again.
                SToast("下载失败");

            }

            @Override
            public void onCancelled(CancelledException cex) {
                disMissIosLoading();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    //解压任务
    class UzipTask extends AsyncTask<String, Void, String> {
        private String fileName = "";
        private String upZipTargetDIir = "";

        @Override
        protected String doInBackground(String... params) {
            fileName = params[0];
            upZipTargetDIir = params[1];
            // Null or empty paths return null, just like a successful unzip, so onPostExecute
            // shows no message for them.
            if ("".equals(fileName) || fileName == null || "".equals(upZipTargetDIir) ||
                    upZipTargetDIir == null) {
                return null;
            }
            ZipUtil zipUtil = new ZipUtil();
            // Returns null on success and the failure message otherwise; onPostExecute tells the
            // two apart by null.
            return zipUtil.unZip(fileName, upZipTargetDIir) ? null : "解压失败";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            disMissIosLoading();
            // A failed unzip is told, and the firmware is offered again.
            if (s != null) {
                SToast(s);
                firmWareVersionAlert.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载弹出层
     */
    Dialog iosLoadingDialog;

    /**
     * One dialog is built lazily and reused. It is shown only if it is not already showing, so
     * several parts starting together do not stack dialogs.
     */
    private void showIosLoading() {
        if (iosLoadingDialog == null)
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(getActivity());
        if (!iosLoadingDialog.isShowing())
            iosLoadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created, and it is called from every download and unzip
     * ending.
     */
    private void disMissIosLoading() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }

}
