/*
 * Second registration step: it takes the phone from the phoneNumbe extra, watches the code and
 * password fields to enable submit, and runs a 60-second countdown that gates the resend button.
 * Submit hands the code to SMSSDK; SMSManager can then call submitRegistInfo through the listener
 * set here, which posts phone and password to u/register. Success stores the user with MyApp,
 * returns RESULT_OK, saves the phone for the login screen's prefill and reports the account to
 * TrackingIO. onDestroy cancels the timer and unregisters the SMS listener.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.reyun.sdk.TrackingIO;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.PreferenceUtils;
import com.zaldelor.shoppingCat.utils.SMSManager;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册-填写验证码并设置密码
 */
public class RegisterpageActivity extends BasezhuceActivity implements View.OnClickListener, SMSManager.SubmitRegistListener {

    private String tag = "RegisterpageActivity";
    private EditText etPassword;
    private EditText etAuthcode;
    private Button btSubmit;
    private Button btAgain;
    /**
     * One instance serves onCreate, every resend click and onDestroy.
     */
    private TimeCount timeCount;
    private SMSManager smsManager;
    /**
     * Used in the header text, both SMSSDK calls and the register request.
     */
    private String phoneNumbe;
    /**
     * password and authcode are copied from the fields by the watcher on every edit; submit and
     * register read these copies, not the views.
     */
    private String password;
    private String authcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerpage);
        MyApp.getInstance().addActivity(this);
        phoneNumbe = getIntent().getStringExtra("phoneNumbe");
        // Hides the right-hand title text this layout includes.
        findViewById(R.id.tv_youbian).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_number)).setText("已向手机" + phoneNumbe + "发送验证码");
        etPassword = (EditText) findViewById(R.id.et_password);
        etAuthcode = (EditText) findViewById(R.id.et_authcode);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btAgain = (Button) findViewById(R.id.bt_again);
        // The watcher below enables submit at 6 or more characters.
        etPassword.setHint("请设置密码（6-20位英文或数字）");
        // Stays disabled until the watcher first sees a long enough password and a non-empty code.
        btSubmit.setEnabled(false);
        etPassword.addTextChangedListener(watcher);
        etAuthcode.addTextChangedListener(watcher);
        findViewById(R.id.iv_fanghui).setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btAgain.setOnClickListener(this);
        // The code was requested by PhoneRegisteredActivity; this screen hears the outcomes from now on.
        smsManager = SMSManager.getInstance();
        // Paired with unregisterSendSMSListener in onDestroy; the next call makes this screen the
        // receiver of submitRegistInfo.
        smsManager.registerSendSMSListener();
        smsManager.setSubmitRegistListener(this);
        // 60000 ms in total with a tick every 1000 ms, started at once because a code has just
        // been sent.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanghui:
                finish();
                break;
            case R.id.bt_again:
                // Requests a fresh code for the same phone under country code 86.
                SMSSDK.getVerificationCode("86", phoneNumbe, new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String s, String s1) {
                        return false;
                    }
                });
                // Restarts the full 60 seconds; the button is clickable only after onFinish, since
                // onTick disables it while the count runs.
                timeCount.start();
                break;
            case R.id.bt_submit:
                // Sends the cached authcode for checking; the outcome reaches this screen only
                // through SMSManager.
                SMSSDK.submitVerificationCode("86", phoneNumbe, authcode);
                break;
        }
    }

    @Override
    public Boolean submitRegistInfo() {
        OkGo.post(Config.api + "u/register")
                .params("phone", phoneNumbe)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.e(tag, s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Any status other than 1 shows the server's msg and leaves the screen
                        // open for another try.
                        if (baseBean.getStatus() != 1) {
                            ToastUtils.showShort(RegisterpageActivity.this, baseBean.getMsg());
                            return;
                        }
                        User user = gson.fromJson(baseBean.getData(), User.class);
                        // Set before MyApp.finishActivity so the caller sees RESULT_OK when this
                        // screen finishes.
                        setResult(RESULT_OK);
                        MyApp.getInstance().putUser(user);
                        MyApp.getInstance().finishActivity();
                        // DengluActivity reads this key to prefill its phone field.
                        PreferenceUtils.put("uersename", phoneNumbe);
                        // Reports the phone as account id for both a registration and a login.
                        TrackingIO.setRegisterWithAccountID(phoneNumbe);
                        TrackingIO.setLoginSuccessBusiness(phoneNumbe);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(RegisterpageActivity.this, "网络异常，稍后重试！");
                    }
                });
        return null;
    }

    /**
     * One watcher serves both fields and rereads both each time, so an edit to either refreshes
     * password, authcode and the button state.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            password = etPassword.getText().toString();
            authcode = etAuthcode.getText().toString();
            // E.g. a 6-character password with a 1-digit code enables submit; a 5-character
            // password disables it whatever the code.
            btSubmit.setEnabled(password.length() >= 6 && authcode.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Drives the resend button's label and enabled state from the countdown.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btAgain.setEnabled(false);
            // Whole seconds by integer division, e.g. 42350 ms left shows 42秒.
            btAgain.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Resend is enabled again only when the full count has run out.
            btAgain.setEnabled(true);
            btAgain.setText("重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no later tick touches btAgain after the screen is gone.
        timeCount.cancel();
        smsManager.unregisterSendSMSListener();
    }
}
