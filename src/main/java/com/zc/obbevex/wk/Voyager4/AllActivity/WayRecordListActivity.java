/*
 * Shows the stored flight records in a swipe-to-delete list and fills in missing place names for
 * them. On init a background AsyncTask loads every record from the local DB. Its result, handled
 * on the UI thread, becomes the list adapter and is then scanned for records whose location is
 * "N/A" or empty. Each such record is reverse-geocoded over HTTP through Google or AMap, chosen by
 * MyApplication.isUserOutofChina, and the parsed reply is written back to the DB row by record id.
 * Tapping a row opens ShowFlyRecordActivity with the record id, and deleting removes the DB row
 * and then the adapter item.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obbevex.base.bean.gdLocation.LocationInfoGD;
import com.obbevex.base.bean.googleLocation.LocationinfoGG;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.MyDbTools;
import com.zc.obbevex.wk.AllPublic.Adapter.RecordListAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.AllPublic.CallBack.OnItemClickListener;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.AllPublic.View.ItemRemoveRecordView;
import com.zc.obbevex.wk.R;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout and the two ViewInject fields are bound by xUtils annotations, not by findViewById.
 */
@ContentView(R.layout.activity_way_list)
public class WayRecordListActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.blyrecode_back)
    private TextView blyrecode_back;

    @ViewInject(R.id.remove_recyclerview)
    private ItemRemoveRecordView recyclerView;


    /**
     * The activity itself, kept so that the AsyncTask and the HTTP callbacks can reach a Context.
     */
    private Context mctx;

    /**
     * Created only in onPostExecute, so it is null until the first DB query finishes.
     */
    private RecordListAdapter recordListAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        mctx = this;

        blyrecode_back.setOnClickListener(this);

        // Starts the load now; the adapter is attached in onPostExecute, which runs on the UI
        // thread after init returns, so the layout manager set below is already in place by then.
        queryAllFlyRecordFromDb();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String tag) {
                FlyRecord flyRecord = recordListAdapter.getCurrentIRecordObj(position);
                Intent intent = new Intent(mContext, ShowFlyRecordActivity.class);
                // Only the id is passed, so the detail screen gets nothing else about the record.
                intent.putExtra("recordId", flyRecord.id);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position, String tag) {
                FlyRecord flyRecord = recordListAdapter.getCurrentIRecordObj(position);
                // The id is read from the adapter before removeItem runs; the DB row goes first,
                // then the list item.
                MyDbTools.deFlyRecordById(flyRecord.id);
                recordListAdapter.removeItem(position);
            }
        });

    }

    /**
     * 查询所有飞行的记录
     */
    private void queryAllFlyRecordFromDb() {
        showLoadingDialog("Loading");
        // The query runs off the UI thread in doInBackground; the adapter and the geocoding start
        // only in onPostExecute, after the loading dialog is dismissed.
        new AsyncTask<Void, Void, List<FlyRecord>>() {
            @Override
            protected List<FlyRecord> doInBackground(Void... params) {
                List<FlyRecord> flyRecordList = MyDbTools.queryAllFlyRecord();
                return flyRecordList;
            }

            @Override
            protected void onPostExecute(List<FlyRecord> result) {
                dismissLoadingDialog();
                recordListAdapter = new RecordListAdapter(mctx, result);
                recyclerView.setAdapter(recordListAdapter);

                // Runs after the adapter is set, so the list shows the stored names at once;
                // geocoded names go only to the DB and this adapter is not touched.
                updateLocationName(result);

            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blyrecode_back://返回
                finish();
                break;
        }
    }

    /**
     * 更新没有地址名称的飞行记录，将坐标信息通过网上获取location名称信息，再更新本地DB
     */
    private void updateLocationName(List<FlyRecord> result) {
        for (FlyRecord flyRecord : result) {
            // Both "N/A" and the empty string count as missing, so a record that the AMap path
            // saves as "N/A" is requested again on the next load.
            if ("N/A".equals(flyRecord.flyLocation) || "".equals(flyRecord.flyLocation)) {//判断是否是不完善的飞行记录
                // A value of 0 selects Google; any other value selects AMap.
                if (MyApplication.isUserOutofChina == 0) {//调用Google API
                    getLocationNameFyLongitudeAndLatitudeWithGoogleAPIHttps(flyRecord);
                } else {//调用高德API
                    getLocationNameFyLongitudeAndLatitudeWithGDAPI(flyRecord);
                }
            }
        }
    }

    private void getLocationNameFyLongitudeAndLatitudeWithGoogleAPIHttps(final FlyRecord flyRecord) {
        // A system property can replace the base URL. Google takes latitude first, so a point at
        // lat 22.5 and lng 113.9 gives latlng=22.5,113.9.
        String API = System.getProperty("obbevex.geocode.google", "https://maps.googleapis.com/maps/api/geocode/json") + "?latlng={flyLatitude},{flyLongitude}&key={myKey}&language={myLanguage}&location_type={myLocationType}";
        // Stored coordinates are cast to int, and MyCoordinateTools converts them to GPS doubles
        // for the query.
        API = API.replace("{flyLongitude}", String.valueOf(MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyRecord.flyLongitude)));
        API = API.replace("{flyLatitude}", String.valueOf(MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyRecord.flyLatitude)))
                .replace("{myKey}", "YOUR_GOOGLE_MAPS_API_KEY")
                .replace("{myLanguage}", "en")
                .replace("{myLocationType}", "ROOFTOP");


        // The key value is masked before logging, so "key=abc&language=en" is logged as
        // "key=***&language=en".
        MyLogUtils.mLog_iNormal("Google api= " + API.replaceAll("key=[^&]*", "key=***"));
        RequestParams params = new RequestParams(API);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LocationinfoGG locationInfoGG = JSON.parseObject(result, LocationinfoGG.class);
                // The record comes from the final parameter, so each reply updates the row it was
                // requested for, even when several requests are running at once.
                updateLocationFromGoogleAPIOnDb(flyRecord.id, locationInfoGG);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A failure only shows a toast, and the record keeps its missing name.
                MyToastTools.toastError(mctx, "onError=" + arg0.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void getLocationNameFyLongitudeAndLatitudeWithGDAPI(final FlyRecord flyRecord) {
        // AMap takes longitude first, the reverse of the Google query, so the same point becomes
        // location=113.9,22.5.
        String API = System.getProperty("obbevex.geocode.amap", "http://restapi.amap.com/v3/geocode/regeo") + "?output=JSON&location={flyLongitude},{flyLatitude}&key={myKey}&radius=1000&extensions=base";
        API = API.replace("{flyLongitude}", String.valueOf(MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyRecord.flyLongitude)));
        API = API.replace("{flyLatitude}", String.valueOf(MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyRecord.flyLatitude)))
                .replace("{myKey}", "YOUR_AMAP_API_KEY");
        RequestParams params = new RequestParams(API);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LocationInfoGD locationInfoGD = JSON.parseObject(result, LocationInfoGD.class);
                updateLocationOnDb(flyRecord.id, locationInfoGD);
            }

            // Unlike the Google path, errors are ignored silently, and the record stays unnamed
            // until the next load.
            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(CancelledException arg0) {// 用户取消
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 跟新dB数据
     */
    private void updateLocationOnDb(int flyRecordId, LocationInfoGD locationInfoGD) {
        MyLogUtils.mLog_iNormal("updateLocationOnDb flyRecordId= " + flyRecordId + "<");
        // Any status except "0" counts as success, so a reply whose status is null is also
        // written.
        if (null != locationInfoGD && !"0".equals(locationInfoGD.getStatus())) {
            StringBuffer sb = new StringBuffer();
            sb.append(locationInfoGD.getRegeocode().getAddressComponent().getCity());
            sb.append(" ");
            sb.append(locationInfoGD.getRegeocode().getAddressComponent().getDistrict());
            sb.append(" ");
            sb.append(locationInfoGD.getRegeocode().getAddressComponent().getTownship());

            // Empty components come out as "[]". City "[]", district "A" and township "B" join to
            // "[] A B", which becomes "A B". If all three are "[]", the text is blank and "N/A" is
            // saved.
            String location = sb.toString().replace("[]", "").trim();
            if ("".equals(location)) {
                location = "N/A";
            }

            MyLogUtils.mLog_iNormal("locationInfoGD2=" + location + "<");
            MyDbTools.updateFlyRecorLocationById(flyRecordId, location);
        }
    }

    /**
     * 跟新dB数据
     */
    private void updateLocationFromGoogleAPIOnDb(int flyRecordId, LocationinfoGG locationInfoGD) {
        // Only an "OK" status is written, and it uses the first result's formatted address as it
        // is.
        if (null != locationInfoGD && "OK".equals(locationInfoGD.getStatus())) {
            String location = locationInfoGD.getResults().get(0).getFormatted_address();
            MyLogUtils.mLog_iNormal("解析谷歌API的结果= " + location);
            MyDbTools.updateFlyRecorLocationById(flyRecordId, location);
        }
    }


}
