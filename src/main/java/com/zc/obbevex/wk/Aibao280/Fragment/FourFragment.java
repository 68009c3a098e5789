/*
 * General settings page showing the app version, two clear actions, a language picker and a link
 * to IpActivity. Both clear entries show the same confirm dialog. On yes, each calls deleteFile on
 * DCIM/Obbevex under external storage, then toasts success only if that directory is gone. The
 * language dialog is built on first use and kept in mDialog. Each choice calls switchLanguage with
 * a code, starts MainActivity with data_myconstants set to true, then closes the dialog.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obbevex.base.utils.MyDeviceInforHelper;
import com.zc.obbevex.wk.Aibao280.Activity.IpActivity;
import com.zc.obbevex.wk.Aibao280.Activity.MainActivity;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragment;
import com.zc.obbevex.wk.AllPublic.Utils.ClassUtil;
import com.zc.obbevex.wk.R;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_four)
public class FourFragment extends BaseFragment {
    @ViewInject(R.id.tv_cleanv)
    private TextView tv_cleanv;
    @ViewInject(R.id.tv_cleanp)
    private TextView tv_cleanp;

    @ViewInject(R.id.tv_appVersion)
    private TextView tv_appVersion;
    /**
     * Static, so resolved once per class load; every path below appends "//DCIM/Obbevex/", and
     * java.io.File collapses the doubled slash.
     */
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    @ViewInject(R.id.language)
    private TextView language;
    /**
     * Cached language dialog, built on first tap of the language entry and reused afterwards.
     */
    private Dialog mDialog;
    @ViewInject(R.id.tv_ip)
    private TextView tv_ip;
    @Override
    protected void init() {
        tv_ip.setOnClickListener(this);
        tv_cleanv.setOnClickListener(this);
        tv_cleanp.setOnClickListener(this);
        language.setOnClickListener(this);


        String appVerionName = MyDeviceInforHelper.getAppVersion(mContext);
        tv_appVersion.setText(appVerionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cleanv:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(getString(R.string.lo_notice));
                builder.setMessage(getString(R.string.lo_clearwarning));
                builder.setNegativeButton(getString(R.string.lo_no), null);
                // The negative button has a null listener, so it only closes the dialog.
                builder.setPositiveButton(R.string.lo_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteFile();
                        // Success is judged by the directory's absence, so a partly deleted folder
                        // gives no toast and no error message.
                        if (!new File(mSdRootPath + "//DCIM/Obbevex/").exists()) {
                            SToast(getString(R.string.lo_opsuccess));
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.show();
                break;
            // Same flow as tv_cleanv, acting on the same directory.
            case R.id.tv_cleanp:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                builder1.setTitle(getString(R.string.lo_notice));
                builder1.setMessage(getString(R.string.lo_clearwarning));
                builder1.setNegativeButton(getString(R.string.lo_no), null);
                builder1.setPositiveButton(R.string.lo_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteFile();
                        if (!new File(mSdRootPath + "//DCIM/Obbevex/").exists()) {
                            SToast(getString(R.string.lo_opsuccess));
                        }
                    }
                });
                AlertDialog dialog1 = builder1.create();
                dialog1.setCancelable(true);
                dialog1.show();
                break;
            case R.id.language:
                // Built only on the first tap; later taps show the same views and listeners again.
                if (null == mDialog) {
                    View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_lanuage, null);
                    TextView select_english = (TextView) layout.findViewById(R.id.select_english);
                    TextView select_chinese = (TextView) layout.findViewById(R.id.select_chinese);
                    TextView select_german = (TextView) layout.findViewById(R.id.select_german);

                    mDialog = new Dialog(mContext, R.style.Custom_Dialog_Theme);
                    // An outside tap does not close the dialog, so it closes through a language
                    // choice or the back key.
                    mDialog.setCanceledOnTouchOutside(false);

                    select_english.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // switchLanguage runs before MainActivity is started, and the dialog
                            // is dismissed last.
                            switchLanguage("en");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("data_myconstants", true);
                            ClassUtil.goActivity(mContext, MainActivity.class, bundle, true);
                            mDialog.dismiss();
                        }
                    });
                    select_chinese.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchLanguage("zh");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("data_myconstants", true);
                            ClassUtil.goActivity(mContext, MainActivity.class, bundle, true);
                            mDialog.dismiss();
                        }
                    });
                    select_german.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchLanguage("de");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("data_myconstants", true);
                            ClassUtil.goActivity(mContext, MainActivity.class, bundle, true);
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setContentView(layout);
                }
                mDialog.show();
                break;
            case R.id.tv_ip:
                // Explicit intent with no extras.
                Intent intent=new Intent(mContext,IpActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /***
     * 删除文件
     */
    public void deleteFile() {
        Log.d("INFO", mSdRootPath + "//DCIM/Obbevex/" + "========================");
        // Deletes the direct children and then the directory, ignoring each result. File.delete
        // fails on a non-empty directory. Example: with a.jpg and sub/b.jpg, a.jpg goes, but sub
        // and the parent stay.
        File dirFile = new File(mSdRootPath + "//DCIM/Obbevex/");
        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                String[] children = dirFile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dirFile, children[i]).delete();
                }
            }
            // A plain file at this path skips the loop and is deleted directly here.
            dirFile.delete();
        }

    }

}
