/*
 * Shows the app's contact details, fetched as JSON from the aboutWe endpoint into four text views
 * when the screen opens. Two rows open external pages to update the app, and the test row is
 * hidden unless LogUtils.isDebug is set.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.GuanyuwomenBean;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

public class GuanyuwomenActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dianhua)
    TextView tvDianhua;
    @BindView(R.id.tv_dzhi)
    TextView tvDzhi;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.ll_genxin)
    LinearLayout llGenxin;
    @BindView(R.id.ll_ceshigenxin)
    LinearLayout llCeshigenxin;
    private String tag = "GuanyuwomenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyu_women);
        settitleColor(R.color.bg4);
        ButterKnife.bind(this);
        showBackwardView(true, R.mipmap.arrow_left2);
        setTitle("关于我们");
        showForwardView(0, false);
        // The test-update row stays visible only in debug builds, so its click case runs only
        // there.
        if (!LogUtils.isDebug) {
            llCeshigenxin.setVisibility(View.GONE);
        }

        getZiliao();
    }

    @OnClick({R.id.ll_genxin, R.id.ll_ceshigenxin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_genxin: //渠道更新
                // Opens this app's store listing, found by its package name; NEW_TASK lets the
                // viewer start in its own task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.ll_ceshigenxin://测试更新
                // Opens a fixed web page in the default viewer; it can only be reached from the
                // debug-only row.
                Uri uri2 = Uri.parse("http://pre.im/9Jn2");
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);

                break;
        }

    }

    /**
     * Requests the about data with FIRST_CACHE_THEN_REQUEST. onSuccess copies phone, address, name
     * and QQ into the text views, a null body leaves them unchanged, and a failure shows a network
     * toast.
     */
    public void getZiliao() {
        OkGo.<String>get(Config.api + "aboutWe")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            GuanyuwomenBean bean = gson.fromJson(s, GuanyuwomenBean.class);
                            LogUtils.i(tag, "s=" + s);
                            tvDianhua.setText(bean.getPhone());
                            tvDzhi.setText(bean.getAddress());
                            tvName.setText(bean.getName());
                            tvQq.setText(bean.getQq());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(GuanyuwomenActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

}
