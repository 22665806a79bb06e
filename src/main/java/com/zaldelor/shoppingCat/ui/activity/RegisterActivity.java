/*
 * Signs the user in with a phone number and an SMS code. The number field is filled in from a
 * stored preference. Asking for a code checks the number, has SMSSDK send the code, starts a
 * 60-second countdown on the resend button and saves the number. The main button submits the typed
 * code to SMSSDK. When SMSManager reports success through submitRegistInfo, the number is posted
 * to the login endpoint. On status 1 the returned user is stored in MyApp, the tracked screens
 * close and tracking events are sent.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BasezhuceActivity implements SMSManager.SubmitRegistListener {

    @BindView(R.id.rl_dingbu)
    RelativeLayout rlDingbu;
    @BindView(R.id.et_accountNumber)
    EditText etAccountNumber;
    @BindView(R.id.iv_quxiaoyh)
    ImageView ivQuxiaoyh;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_again)
    Button btAgain;
    @BindView(R.id.bt_register)
    Button btRegister;
    /**
     * mUersename holds the phone number and mpassword holds the SMS code. information() reads both
     * again from the fields.
     */
    private String mpassword, mUersename;
    private String tag = "RegisterActivity";
    private TimeCount timeCount;
    private SMSManager smsManager;
    @BindView(R.id.iv_fanghui)
    ImageView ivFanghui;
    @BindView(R.id.tv_youbian)
    TextView tvYoubian;
    @BindView(R.id.tv_name)
    TextView tvName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        ButterKnife.bind(this);
        MyApp.getInstance().addActivity(this);
        initview();
    }

    private void initview() {

        tvYoubian.setText("");

        // The countdown runs 60000 ms in total with a tick every 1000 ms, so the resend button
        // counts down once per second for a minute.
        timeCount = new TimeCount(60000L, 1000L);
        // The saved value is written when a code is requested and emptied in onDestroy.
        etAccountNumber.setText(PreferenceUtils.getString("kuaijiephone", ""));

        // With either field empty the button starts disabled. From here on the watcher keeps its
        // state up to date.
        if (etPassword.getText().length() < 1 || etAccountNumber.getText().length() < 1) {
            btRegister.setEnabled(false);
        }
        etPassword.addTextChangedListener(watcher);
        etAccountNumber.addTextChangedListener(watcher);
        }

    @OnClick({R.id.bt_register, R.id.bt_again, R.id.iv_quxiaoyh, R.id.iv_fanghui})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                dengLu();
                break;
            case R.id.bt_again:
                information();
                // The full isMobile check happens here; the watcher only checks lengths.
                if (mUersename.length() == 11 && isMobile(mUersename)) {
                    sendSMs();
                    timeCount.start();
                    PreferenceUtils.putString("kuaijiephone", mUersename);
                } else {
                    ToastUtils.showShort(this, "请输入正确手机号码");
                }
                break;
            case R.id.iv_quxiaoyh:
                etAccountNumber.setText("");
                break;
            case R.id.iv_fanghui:
                if (smsManager != null) {
                    smsManager.unregisterSendSMSListener();
                }
                finish();
                break;


        }

    }

    private void sendSMs() {
        // The shared SMSManager is kept so dengLu can attach this screen as the submit listener
        // and onDestroy can detach it.
        smsManager = SMSManager.getInstance();
        smsManager.registerSendSMSListener();
        SMSSDK.getVerificationCode("86", mUersename, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
    }

    private void dengLu() {
        information();
        // Checking the code does not finish here. Success comes back through SMSManager, which
        // calls submitRegistInfo.
        SMSSDK.submitVerificationCode("86", mUersename, mpassword);
        // no listener exists until a code has been requested
        if (smsManager != null) {
            smsManager.setSubmitRegistListener(this);
        }
    }

    public void information() {
        mpassword = etPassword.getText().toString();
        mUersename = etAccountNumber.getText().toString();
    }

    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
        m = p.matcher(str);
        b = m.matches();
        return b;


    }

    @Override
    public Boolean submitRegistInfo() {
        LogUtils.e(tag, "yanzhengchenggong");
        // This is reached only after SMSSDK accepts the code, and the server login needs only the
        // phone number.
        postRequest();
        return null;
    }

    private void postRequest() {
        OkGo.post(Config.api + "u/login")
                .params("phone", mUersename)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Any status other than 1 shows the server's message and leaves the stored
                        // user unchanged.
                        if (baseBean.getStatus() != 1) {
                            ToastUtils.showShort(RegisterActivity.this, baseBean.getMsg());
                            return;
                        }
                        User user = gson.fromJson(baseBean.getData(), User.class);
                        // The result is set before the screens close, so the screen that started
                        // this one for a result receives RESULT_OK.
                        setResult(RESULT_OK);
                        MyApp.getInstance().putUser(user);
                        // Closes every screen tracked in MyApp, this one included.
                        MyApp.getInstance().finishActivity();
                        LogUtils.e(tag, s);
                        PreferenceUtils.put("uersename", mUersename);
                        TrackingIO.setRegisterWithAccountID(mUersename);
                        TrackingIO.setLoginSuccessBusiness(mUersename);//自定义登陆信息
                    }
                });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            information();
            // The button is enabled when the code has at least one character and the number has 11
            // or more.
            if (mpassword.length() >= 1 && mUersename.length() >= 11) {
                btRegister.setEnabled(true);
            } else {
                btRegister.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    class TimeCount extends CountDownTimer {
        public TimeCount(long totalTime, long interval) {
            super(totalTime, interval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btAgain.setEnabled(false);
            // Integer division gives whole seconds: for example, 42500 ms shows 42秒. The button
            // stays disabled until onFinish.
            btAgain.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btAgain.setEnabled(true);
            btAgain.setText("重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button of a screen that is gone.
        timeCount.cancel();
        if (smsManager != null) {
            smsManager.unregisterSendSMSListener();
        }
        // The saved number is emptied, so the next visit starts blank unless a code is requested
        // again.
        PreferenceUtils.putString("kuaijiephone", "");
        }
}
