/*
 * Displays one local photo, given by path in the launching intent, and lets the user share or
 * delete it. The path is stored in GlobalInfo.CurrentLocalPreviewPhotoPath during init, and the
 * share and delete actions read it back from there rather than from the field. Tapping the image
 * toggles the top bar; the share button opens a popup with share and delete entries, and delete
 * goes through a confirmation dialog that removes the file and closes the screen. The decoded
 * bitmap is recycled in onDestroy.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_local_photo)
public class LocalPhotoActivity extends BaseActivity {

    @ViewInject(R.id.local_photo_view)
    private ImageView imageView;
    @ViewInject(R.id.local_photo_top_bar)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.local_photo_share_button)
    private Button shareButton;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    private Context mContext;
    private String curPhotoPath;
    private Bitmap bitmap;
    /**
     * False means the top bar is treated as hidden, so the first tap on the image shows it.
     */
    private  boolean showFullScreen = false;
    private PopupWindow popupWindow;

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext=this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras with the "curfilePath" key; without extras getExtras
        // returns null and this line throws.
        curPhotoPath = bundle.getString("curfilePath");
        GlobalInfo.CurrentLocalPreviewPhotoPath = curPhotoPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and height, a quarter of the pixels: a 4000x3000 photo becomes
        // 2000x1500, cutting memory for the preview.
        options.inSampleSize = 2;
        // decodeFile returns null if the file cannot be decoded, which leaves the ImageView empty.
        bitmap = BitmapFactory.decodeFile(curPhotoPath, options);
        imageView.setImageBitmap(bitmap);
        int index = curPhotoPath.lastIndexOf("/");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(!showFullScreen){
                    relativeLayout.setVisibility(View.VISIBLE);
                    showFullScreen = true;
                }else{
                    relativeLayout.setVisibility(View.GONE);
                    showFullScreen  = false;
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showPopupWindows(shareButton);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a null bitmap from a failed decode, or one already recycled, is not recycled
        // again.
        if(bitmap !=null && !bitmap.isRecycled()){
            bitmap.recycle();
            System.gc();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.local_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything; other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDeleteEnsureDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        // Not cancelable, so the dialog only closes through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.image_delete_des);
        // The negative slot carries the delete label and action, the positive slot the cancel
        // label and action.
        builder.setNegativeButton(
                R.string.gallery_delete,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String photoPath = GlobalInfo.CurrentLocalPreviewPhotoPath;
                        File file = new File(photoPath);
                        if(file.exists()){
                            // The screen closes either way, even if the file did not exist.
                            file.delete();
                        }
                        finish();
                    }

                });

        builder.setPositiveButton(
                R.string.gallery_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showPopupWindows(View view){
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = layoutInflater.inflate(R.layout.more_popup_dialog, null);
        // A new PopupWindow is built on every call, replacing the previous reference.
        popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int h = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setContentView(conentView);
        // Width is a quarter of the screen plus 50 px: on a 1080 px wide display that is 270 + 50
        // = 320 px.
        popupWindow.setWidth(w / 4 + 50);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Transparent background; together with setOutsideTouchable, this lets a tap outside the
        // popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);

        conentView.findViewById(R.id.popup_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String photoPath = GlobalInfo.CurrentLocalPreviewPhotoPath;
                Uri imageUri = Uri.fromFile(new File(photoPath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.gallery_share_to)));
            }
        });
        conentView.findViewById(R.id.Local_photo_popup_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDeleteEnsureDialog();
            }
        });

        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        } else {
            popupWindow.dismiss();
        }
    }
}
