/*
 * This is the first registration step. The user types a phone number and ticks the agreement box,
 * and only then does the next-step button become enabled. Both the checkbox listener and the text
 * watcher read the field again into phoneNumbe. Each requires the box to be ticked, the number to
 * have 11 characters and isMobile to match. Tapping next asks SMSSDK to send a code to the number
 * with country code 86. It then opens RegisterpageActivity with the number, without waiting for
 * the send to finish.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.utils.SMSManager;
import com.zaldelor.shoppingCat.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRegisteredActivity  extends BasezhuceActivity{


    @BindView(R.id.iv_fanghui)
    ImageView ivFanghui;
    @BindView(R.id.tv_youbian)
    TextView tvYoubian;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.cb_agreed)
    CheckBox cbAgreed;
    @BindView(R.id.bt_nextstep)
    Button btNextstep;
    @BindView(R.id.tv_yonghuxieyi)
    TextView tvYonghuxieyi;
    /**
     * select mirrors the checkbox so the text watcher can test it.
     */
    private boolean select = false;
    private String phoneNumbe = null;
    private String tag = "PhoneRegisteredActivity";







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_registered);
        ButterKnife.bind(this);
        MyApp.getInstance().addActivity(this);
        initview();

        cbAgreed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    select = true;
                    accessPhone();
                    // The number is read again here, so ticking the box after typing a valid
                    // number enables the button at once. Unticking always disables the button.
                    if ((select == true) && (phoneNumbe.length() == 11) && isMobile(phoneNumbe)){
                        btNextstep.setEnabled(true);
                    }
                } else {
                    select = false;
                    btNextstep.setEnabled(false);
                }
            }
        });
    }

    private void initview() {
        // The button starts disabled and is enabled only once both the box and the number
        // conditions hold.
        btNextstep.setEnabled(false);
        etPhoneNumber.addTextChangedListener(watcher);
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }


    @OnClick({R.id.iv_fanghui, R.id.tv_youbian, R.id.bt_nextstep,R.id.tv_yonghuxieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanghui:
                finish();
                break;
            case R.id.tv_youbian:
                // The new screen has not registered itself yet when finishActivity runs. It stays
                // open while this screen and the other tracked screens close.
                UIUtils.startActivity(PhoneRegisteredActivity.this, RegisterActivity.class);
                MyApp.getInstance().finishActivity();
                break;
            case R.id.bt_nextstep:
               SMSManager smsManager = new SMSManager();
                smsManager.registerSendSMSListener();
                // The code is requested and the next screen is opened in the same tap; the send
                // result is not awaited here.
                SMSSDK.getVerificationCode("86", phoneNumbe, new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String s, String s1) {
                        return false;
                    }
                });

                Intent intent = new Intent(PhoneRegisteredActivity.this,RegisterpageActivity.class);
                intent.putExtra("phoneNumbe",phoneNumbe);
                startActivity(intent);
                break;
            case R.id.tv_yonghuxieyi:
                String openUrl2 = Config.yong_hu_xie_yi;
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", openUrl2);
                intent2.putExtra("title", "用户协议");
                startActivity(intent2);
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

                accessPhone();
                // For example, with the box ticked, 13812345678 enables the button. 12812345678
                // also has 11 digits, but its second digit is outside the allowed set, so the
                // button is disabled.
                if ((select == true) && (phoneNumbe.length() == 11) && isMobile(phoneNumbe)){
                    btNextstep.setEnabled(true);
                }
            else {
                    btNextstep.setEnabled(false);
                }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    //获取输入手机号
    public void accessPhone(){

        phoneNumbe = etPhoneNumber.getText().toString();
    }
    //手机号码判断函数
    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // The pattern accepts a 1, then one character from the bracketed set, then exactly nine
        // digits. Because of the anchors and matches(), longer or shorter input is rejected.
        p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
        m = p.matcher(str);
        b = m.matches();
        return b;


    }
}
