/*
 * Login screen: the phone field is prefilled from a saved preference, clicks on five views route
 * through one onClick, and a valid phone plus a non-empty password posts a login request. On
 * status 1 the parsed User is handed to MyApp and the screen returns RESULT_OK; other statuses
 * show the server message. The forgot-password link first registers the SMS listener and requests
 * a code, then opens WangjimimaActivity with the phone; onDestroy unregisters that listener.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.PreferenceUtils;
import com.zaldelor.shoppingCat.utils.SMSManager;
import com.zaldelor.shoppingCat.utils.ToastUtils;
import com.zaldelor.shoppingCat.utils.UIUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录：手机号 + 密码；链接到注册、忘记密码、短信快捷登录
 */
public class DengluActivity extends BasezhuceActivity implements View.OnClickListener {

    /**
     * Log tag for the server reply printed in login.
     */
    private String tag = "DengluActivity";
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denglu);
        MyApp.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.denglu_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Reads the key RegisterpageActivity writes after a successful registration, so a newly
        // registered phone appears here; an empty string when none is saved.
        etPhone.setText(PreferenceUtils.getString("uersename", ""));
        // All five views share this activity as listener; onClick tells them apart by id.
        int[] ids = {R.id.iv_fanghui, R.id.tv_youbian, R.id.bt_login, R.id.tv_wangji, R.id.tv_duanxin};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Read and trimmed once before the switch, so every branch checks the same value and
        // surrounding spaces never reach isMobile or the server.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_fanghui:
                finish();
                break;
            case R.id.tv_youbian:
                UIUtils.startActivity(this, PhoneRegisteredActivity.class);
                break;
            case R.id.tv_duanxin:
                UIUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_wangji:
                // The break leaves the switch before any code is requested or the reset screen is
                // opened.
                if (!RegisterActivity.isMobile(phone)) {
                    ToastUtils.showShort(this, "请输入正确手机号码");
                    break;
                }
                // Registered before the request so the SMS outcome has a listener; onDestroy pairs
                // it with unregister.
                SMSManager.getInstance().registerSendSMSListener();
                // Requests a code for the phone under country code 86; the handler returns false
                // for every message.
                SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String s, String s1) {
                        return false;
                    }
                });
                Intent intent = new Intent(this, WangjimimaActivity.class);
                // The extra key phoneNumbe is the same one RegisterpageActivity reads; a receiving
                // screen must use this exact spelling.
                intent.putExtra("phoneNumbe", phone);
                startActivity(intent);
                break;
            case R.id.bt_login:
                if (!RegisterActivity.isMobile(phone)) {
                    ToastUtils.showShort(this, "请输入正确手机号码");
                    break;
                }
                // Not trimmed, unlike the phone, so spaces count as password characters and pass
                // the isEmpty check.
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(this, getString(R.string.denglu_password_hint));
                    break;
                }
                login(phone, password);
                break;
        }
    }

    /**
     * Posts phone and password as form parameters to u/login; the callback runs after the reply,
     * so this method returns at once.
     */
    private void login(String phone, String password) {
        OkGo.post(Config.api + "u/login")
                .params("phone", phone)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.i(tag, "s=" + s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Status 1 is success; any other value shows the server's msg text and
                        // leaves the screen open.
                        if (baseBean.getStatus() == 1) {
                            User user = gson.fromJson(baseBean.getData(), User.class);
                            MyApp.getInstance().putUser(user);
                            // Result is set before MyApp.finishActivity so that, when this screen
                            // finishes, its caller receives RESULT_OK.
                            setResult(RESULT_OK);
                            MyApp.getInstance().finishActivity();
                        } else {
                            ToastUtils.showShort(DengluActivity.this, baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures end here with a fixed retry message and change
                        // no state.
                        ToastUtils.showShort(DengluActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made on the forgot-password path; it runs even when that path
        // was never taken.
        SMSManager.getInstance().unregisterSendSMSListener();
    }
}
