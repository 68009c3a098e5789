/*
 * A numeric keypad in a bottom popup that edits the digits in inputContent. On the finish key it
 * checks them against the range for dataType and hands the int to MyInputCallback. Every key press
 * goes through onClick to dealwithTheAction, which rebuilds the text from what the view currently
 * shows, so text placed with setInitData is edited like typed text. validateData reads dataType at
 * submission, so setDataType must come before finish. A passing value is delivered and closes the
 * popup; a failing one shows a warning toast and leaves the popup open.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevex.base.utils.MyToastTools;
import com.zc.obbevex.wk.R;

/**
 * 仿苹果键盘的弹出框
 */
public class InputKeyBoardWindow extends PopupWindow implements View.OnClickListener {

    private Context mCtx;
    private View popuwindowRoot;
    private MyInputCallback myInputCallback;

    public static final int INPUTtYPE_heightLimit = 1;//最大高度限制
    public static final int INPUTtYPE_DiscancetLimit = 2;//距离限制
    public static final int INPUTtYPE_return_home_height = 3;//返航高度限制
    public static final int INPUTtYPE_return_SSID = 4;
    /**
     * Selects the range check in validateData; the default is the 100–300 height limit.
     */
    private int dataType = INPUTtYPE_heightLimit;
    private TextView inputContent;

    private boolean isSendResult = false;
    /**
     * A scratch buffer refilled from inputContent on every press, so the TextView, not sb, holds
     * the state between presses.
     */
    private StringBuffer sb = new StringBuffer();


    public InputKeyBoardWindow(final Context context, MyInputCallback myInputCallback) {
        super(context);

        this.mCtx = context;
        this.myInputCallback = myInputCallback;
        initView();
        this.setContentView(popuwindowRoot);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background set below, so both the back key and a touch outside close
        // the keypad.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.popuwindAnimBottom);
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        this.setBackgroundDrawable(dw);
    }

    //初始化
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popuwindowRoot = inflater.inflate(R.layout.inputkeyboardpopulay, null);


        popuwindowRoot.findViewById(R.id.keyboard_exit).setOnClickListener(this);

        popuwindowRoot.findViewById(R.id.keyItem_1).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_2).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_3).setOnClickListener(this);

        popuwindowRoot.findViewById(R.id.keyItem_4).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_5).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_6).setOnClickListener(this);

        popuwindowRoot.findViewById(R.id.keyItem_7).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_8).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_9).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_0).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_finish).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.keyItem_delete).setOnClickListener(this);
        inputContent = (TextView) popuwindowRoot.findViewById(R.id.inputContent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_exit:
                dismiss();
                break;

            case R.id.keyItem_1:
                dealwithTheAction(1);
                break;

            case R.id.keyItem_2:
                dealwithTheAction(2);
                break;

            case R.id.keyItem_3:
                dealwithTheAction(3);
                break;

            case R.id.keyItem_0:
                dealwithTheAction(0);
                break;

            case R.id.keyItem_4:
                dealwithTheAction(4);
                break;

            case R.id.keyItem_5:
                dealwithTheAction(5);
                break;

            case R.id.keyItem_6:
                dealwithTheAction(6);
                break;

            case R.id.keyItem_delete:
                dealwithTheAction(-100);
                break;

            case R.id.keyItem_7:
                dealwithTheAction(7);
                break;

            case R.id.keyItem_8:
                dealwithTheAction(8);
                break;

            case R.id.keyItem_9:
                dealwithTheAction(9);
                break;

            case R.id.keyItem_finish:
                dealwithTheAction(100);
                break;
            default:
                break;
        }
    }


    /**
     * data is a digit 0–9, -100 for delete or 100 for finish. Only finish sets isSendResult, and
     * every call clears it first.
     */
    private void dealwithTheAction(int data) {
        isSendResult = false;


        String resultDataStrSur = inputContent.getText().toString().trim();
        // Clearing and then appending copies the trimmed on-screen text into sb and drops what the
        // previous press left there.
        sb.delete(0, sb.length());
        sb.append(resultDataStrSur);
        switch (data) {
            case 100:
                isSendResult = true;
                break;

            case -100:
                if (sb.length() > 0) {

                    sb.deleteCharAt(sb.length() - 1);
                }
                break;

            case 0:
                // A 0 is ignored while the field is empty, which blocks a leading zero: pressing 0
                // then 5 gives "5", while 5 then 0 gives "50".
                if (sb.length() > 0) {
                    sb.append(data + "");
                }
                break;

            default:
                sb.append(data + "");
                break;
        }

        // The edited text is shown even on finish, and validation runs on that same string.
        inputContent.setText(sb.toString().trim());
        if (isSendResult) {

            validateData(sb.toString().trim());
        }
    }


    /**
     * 验证数据的有效性
     *
     * @param strData 待验证的数据
     */
    private void validateData(String strData) {

        // Empty input only warns and leaves the popup open.
        if ("".equals(strData)) {
            MyToastTools.toastWarning(mCtx, "不能为空");
        } else {
            int dataInt;
            try {
                dataInt = Integer.parseInt(strData);
            } catch (NumberFormatException e) {
                // 数字过长，超出int范围
                MyToastTools.toastWarning(mCtx, "数据超出范围");
                return;
            }
            switch (dataType) {
                case INPUTtYPE_heightLimit: // 最大高度限制
                    // The bounds are inclusive: for the height limit, 100 and 300 pass while 99
                    // and 301 warn. The distance range is 50–3000 and the return-home height range
                    // is 25–100.
                    if (dataInt > 300 || dataInt < 100) {
                        MyToastTools.toastWarning(mCtx, "数据超出范围");
                        return;
                    }
                    break;
                case INPUTtYPE_DiscancetLimit: // 距离限制
                    if (dataInt > 3000 || dataInt < 50) {
                        MyToastTools.toastWarning(mCtx, "数据超出范围");
                        return;
                    }
                    break;
                case INPUTtYPE_return_home_height://返航高度
                    if (dataInt > 100 || dataInt < 25) {
                        MyToastTools.toastWarning(mCtx, "数据超出范围");
                        return;
                    }
                    break;
                case INPUTtYPE_return_SSID:

                    // Accepted up to six digits after parsing: 123456 passes and 1234567 fails.
                    // Leading zeros are dropped first, so 000123 counts as 123.
                    if (String.valueOf(dataInt).length() > 6) {
                        MyToastTools.toastWarning(mCtx, "数据超出范围(0 - 999999)");
                        return;
                    }
                    break;

                // An unknown dataType skips the range checks and delivers the parsed number
                // unchanged.
                default:
                    break;
            }
            // This is reached only after the range check passes. The callback gets the dataType in
            // force at submission, and then the popup closes.
            myInputCallback.inputResult(dataType, dataInt);
            dismiss();
        }
    }

    /**
     * 设置数据类型
     *
     * @param dataType 数据类型
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 设置输入框的原数据
     *
     * @param initData 原数据
     */
    public void setInitData(String initData) {
        // inputContent is created by initView during construction, so this works right after
        // construction. The text becomes the base that later key presses edit.
        this.inputContent.setText(initData);
    }

    /**
     * 输入结果回调接口
     */
    public interface MyInputCallback {
        public void inputResult(int dataType, int data);
    }

}
