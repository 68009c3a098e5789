/*
 * Registration screen: init wires the login link and the register button to one click handler,
 * which either switches to the login screen or checks the four input fields in order.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_login)
    private TextView tv_login;

    @ViewInject(R.id.et_account)
    private EditText et_account;

    @ViewInject(R.id.et_password)
    private EditText et_password;

    @ViewInject(R.id.et_sure_password)
    private EditText et_sure_password;

    @ViewInject(R.id.et_email)
    private EditText et_email;

    @ViewInject(R.id.btn_register)
    private Button btn_register;

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both listeners point here, so the view id decides which branch runs.
        switch (view.getId()){
            case R.id.tv_login:
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                // Closing this screen means Back from the login screen does not return here.
                finish();
                break;

            case R.id.btn_register:
                // Fields are checked in the order account, password, confirm password, email. The
                // first empty one shows its own message, and the break skips the rest, so an empty
                // account with an empty email reports only the account. TextUtils.isEmpty treats
                // text made only of spaces as filled.
                if (TextUtils.isEmpty(et_account.getText().toString())){
                    SToast(getString(R.string.lo_account));
                    break;
                }
                if (TextUtils.isEmpty(et_password.getText().toString())){
                    SToast(getString(R.string.lo_password));
                    break;
                }
                if (TextUtils.isEmpty(et_sure_password.getText().toString())){
                    SToast(getString(R.string.lo_con_password));
                    break;
                }
                if (TextUtils.isEmpty(et_email.getText().toString())){
                    SToast(getString(R.string.lo_email_cannot));
                    break;
                }

                // Reached only when all four fields hold text; the click then just shows the
                // lo_login_failed message.
                SToast(getString(R.string.lo_login_failed));

                break;
        }
    }
}
