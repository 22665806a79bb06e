/*
 * Sends the text from the feedback box to the server and closes the screen on success. A tap on
 * submit trims the text, rejects an empty value with a toast, then posts it as the "content" field
 * to Config.api plus "u/feedback" through OkGo. The JSON reply is read into a BaseBean and its
 * message is toasted. A status of 1 ends the activity; any other status leaves the screen open for
 * another try. A network error only shows a toast.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class YiJianFangKuiActivity extends BaseActivity {

    /**
     * This is the log tag for the raw server reply.
     */
    private String tag = "YiJianFangKuiActivity";
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian_fankui);
        setTitle("意见反馈");
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        // The request runs asynchronously, so these callbacks arrive after submit() has returned.
        OkGo.post(Config.api + "u/feedback")
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.i(tag, "s=" + s);
                        // Gson maps the reply onto BaseBean. A status of 1 is the only value
                        // treated as success below.
                        BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                        ToastUtils.showShort(YiJianFangKuiActivity.this, bean.getMsg());
                        if (bean.getStatus() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The typed text stays in the box, so the user can tap submit again.
                        ToastUtils.showShort(YiJianFangKuiActivity.this, "网络异常，稍后重试！");
                    }
                });
    }
}
