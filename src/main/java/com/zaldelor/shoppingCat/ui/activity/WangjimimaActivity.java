/*
 * Lets a user set a new login password once an SMS code has been sent to their phone. It shows the
 * avatar, nickname and number passed in the launching intent and runs a 60-second countdown on the
 * resend button. The submit button stays disabled until both fields pass a check. Submitting hands
 * the code to SMSSDK after installing an SMSManager listener, and that listener's callback posts
 * the phone and new password to the server's u/resetPassword endpoint.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.ui.widget.GlideCircleTransform;
import com.zaldelor.shoppingCat.utils.SMSManager;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述： 忘记登陆密码-设置新密码
 */
public class WangjimimaActivity extends BasezhuceActivity {

    @BindView(R.id.iv_fanghui)
    ImageView ivFanghui;
    @BindView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_youbian)
    TextView tvYoubian;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.bt_again)
    Button btAgain;
    /**
     * Started once in initview, restarted by the resend button and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Snapshots of the two edit texts, refreshed by information() on every keystroke; the button
     * check, the code submission and resetPassword read these fields rather than the views.
     */
    private String password;
    private String authcode;
    private String tag = "WangjimimaActivity";
    private String nickName;
    private String picpath;
    /**
     * Read from the intent extra "phoneNumbe" and used for both the code submission and the reset
     * request, so it stays null if the activity is started without that extra.
     */
    private String phoneNumbe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerpage);
        ButterKnife.bind(this);
        // resetPassword later calls finishActivity on this same app-wide holder once the reset
        // succeeds.
        MyApp.getInstance().addActivity(this);
        initview();
    }

    private void initview() {
        tvYoubian.setVisibility(View.GONE);
        // Stays disabled until the watcher sees a long enough password and a non-empty code.
        btSubmit.setEnabled(false);
        Intent intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("nickname");
            picpath = intent.getStringExtra("picpath");
            phoneNumbe = intent.getStringExtra("phoneNumbe");
            tvNumber.setText("已向手机" + phoneNumbe + "发送验证码");
            // Loads the avatar from picpath without using Glide's memory cache, cropped and
            // transformed to a circle, with touxiang2 shown while it loads.
            Glide.with(this)
                    .load(picpath)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .placeholder(R.mipmap.touxiang2)
                    .transform(new GlideCircleTransform(this))
                    .into(ivTouxiang);
            tvName.setText(nickName);
        }
        etPassword.setHint("请重置密码（6-20位英文或数字）");
        // Runs 60000 ms with a tick every 1000 ms, so the resend button counts down once per
        // second and is re-enabled after one minute.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();

        // Both fields share one watcher, so editing either one re-evaluates the submit button
        // against the current values of both.
        etPassword.addTextChangedListener(watcher);
        etAuthcode.addTextChangedListener(watcher);

    }

    @OnClick({R.id.bt_submit, R.id.iv_fanghui, R.id.bt_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanghui:
                finish();
                break;
            case R.id.bt_again:
                // Restarting the CountDownTimer begins again from the full 60 seconds, and the
                // first tick disables the button again.
                timeCount.start();
                ToastUtils.showShort(this, "重新获取");
                break;
            case R.id.bt_submit:
                // resetPassword is reached only through this callback, so no password request goes
                // out unless SMSManager invokes it. The listener is installed before the code is
                // submitted below.
                SMSManager.getInstance().setSubmitRegistListener(new SMSManager.SubmitRegistListener() {
                    @Override
                    public Boolean submitRegistInfo() {
                        resetPassword();
                        return null;
                    }
                });
                // "86" is passed as the country code together with the stored number and the code
                // last captured by information().
                SMSSDK.submitVerificationCode("86", phoneNumbe, authcode);
                break;
            default:
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Refreshes the snapshots first, because the check below reads the fields and not the
            // views.
            information();

            // For example, "abc12" with code "1234" keeps the button disabled (5 characters),
            // while "abc123" enables it. Only a minimum length is checked.
            if (password.length() >= 6 && authcode.length() > 0) {
                btSubmit.setEnabled(true);
            } else {
                btSubmit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private void resetPassword() {
        OkGo.post(Config.api + "u/resetPassword")
                .params("phone", phoneNumbe)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed into BaseBean, and status 1 counts as success. Any
                        // other status shows the server's msg and leaves the screen open so the
                        // user can try again.
                        BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                        if (bean.getStatus() != 1) {
                            ToastUtils.showShort(WangjimimaActivity.this, bean.getMsg());
                            return;
                        }
                        ToastUtils.showShort(WangjimimaActivity.this, "wancheng");
                        MyApp.getInstance().finishActivity();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network or HTTP failure the user sees a generic retry message and
                        // the screen stays open.
                        ToastUtils.showShort(WangjimimaActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

    /**
     * Called from the watcher before each button check, so password and authcode always match the
     * fields as of the last edit.
     */
    public void information() {
        password = etPassword.getText().toString();
        authcode = etAuthcode.getText().toString();
    }

    /**
     * An inner class, so its callbacks can reach btAgain on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            btAgain.setEnabled(false);
            // Integer division drops the remainder: with 59400 ms left, the button reads "59秒".
            btAgain.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btAgain.setEnabled(true);
            btAgain.setText("重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching btAgain after the activity is gone.
        timeCount.cancel();
    }

}
