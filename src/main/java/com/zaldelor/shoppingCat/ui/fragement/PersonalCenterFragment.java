/*
 * Shows the signed-in user's name and avatar on a personal-center screen and routes taps on its
 * rows to other screens. What is visible is recomputed by showUser from MyApp's current user
 * whenever the fragment resumes, gets a result back from the login screen, or finishes logging
 * out, so whatever sets that user decides what appears here. Logging out ends any AlibcLogin
 * session, then calls the server's logout endpoint, and only a successful response clears the
 * stored and in-memory user and redraws. The bound views exist only after onCreateView has run
 * ButterKnife.bind.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.GuanyuwomenActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.PersonalDataActivity;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;
import com.zaldelor.shoppingCat.ui.activity.YiJianFangKuiActivity;
import com.zaldelor.shoppingCat.ui.widget.GlideCircleTransform;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;
import com.zaldelor.shoppingCat.utils.UIUtils;
import com.zaldelor.shoppingCat.utils.UserLocalData;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalCenterFragment extends BaseLazyFragment {

    @BindView(R.id.rl_xiugaizhanghu)
    RelativeLayout rlXiugaizhanghu;

    @BindView(R.id.rl_touxiang)
    RelativeLayout rlTouxiang;

    @BindView(R.id.re_la1)
    RelativeLayout reLa1;

    @BindView(R.id.rl_cjwenti)
    RelativeLayout rlCjwenti;

    @BindView(R.id.rl_yjfkui)
    RelativeLayout rlYjfkui;

    @BindView(R.id.rl_gywmen)
    RelativeLayout rlGywmen;

    @BindView(R.id.rl_yonghuxieyi)
    RelativeLayout rlYonghuxieyi;

    @BindView(R.id.rl_yinsixieyi)
    RelativeLayout rlYinsixieyi;

    @BindView(R.id.tv_tczh)
    TextView tvTczh;
    private View view;
    private String tag = "PersonalCenterFragment";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Set to true when the login screen is launched and cleared by onStart, which then reruns
     * initview once on the way back.
     */
    private boolean isgetdata = false;
    /**
     * mNickname and mPicpath are sent as extras to PersonalDataActivity; nothing in this class
     * assigns them, so they keep these initial values (mPicpath stays null).
     */
    private String mNickname = "派券猫";
    private String mSex;
    private String mPicpath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager attaches the
        // returned view itself; binding right after fills the @BindView fields before
        // onActivityCreated uses them.
        view = inflater.inflate(R.layout.fragment_personalcenter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        LogUtils.i(tag, "onActivityCreated-------");
    }

    @Override
    public void onStart() {
        super.onStart();
        // On return from the login screen this refresh runs once, and onResume then calls showUser
        // again, so the user is drawn twice in that pass.
        if (isgetdata) {
            isgetdata = false;
            initview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        LogUtils.i(tag, "onResume()-------");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(tag, "onStop()-------");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(tag, "onPause()-------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(tag, " onDestroy()-------");
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Only delegates to showUser.
     */
    private void initview() {
        showUser();
    }

    /**
     * A single handler serves every listed id; rl_touxiang and re_la1 are listed but have no case
     * in the switch, so tapping them does nothing.
     */
    @OnClick({R.id.rl_yonghuxieyi, R.id.btn_login, R.id.tv_tczh, R.id.rl_cjwenti, R.id.rl_gywmen, R.id.rl_touxiang,
            R.id.re_la1, R.id.rl_yjfkui, R.id.rl_xiugaizhanghu, R.id.rl_yinsixieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_xiugaizhanghu:
                Intent intent5 = new Intent(getActivity(), PersonalDataActivity.class);
                intent5.putExtra("nickname", mNickname);
                intent5.putExtra("picpath", mPicpath);
                startActivity(intent5);
                LogUtils.e(tag, "start");
                break;
            case R.id.rl_cjwenti:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // WebActivity gets the page address under "url" and the heading under "title"; the
                // two agreement rows below pass the same extras, with addresses taken from Config.
                String chang_jian_wen_ti = "http://h.shop.example/zdy";
                intent.putExtra("url", chang_jian_wen_ti);
                intent.putExtra("title", "常见问题");

                startActivity(intent);
                break;
            case R.id.rl_yjfkui:
                UIUtils.startActivity(getActivity(), YiJianFangKuiActivity.class);
                break;
            case R.id.rl_gywmen:
                UIUtils.startActivity(getActivity(), GuanyuwomenActivity.class);
                break;
            case R.id.rl_yonghuxieyi:
                String openUrl2 = Config.yong_hu_xie_yi;
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("url", openUrl2);
                intent2.putExtra("title", "用户协议");

                startActivity(intent2);
                break;
            case R.id.rl_yinsixieyi:
                String openUrl3 = Config.yin_si_xie_yi;
                Intent intent3 = new Intent(getActivity(), WebActivity.class);
                intent3.putExtra("url", openUrl3);
                intent3.putExtra("title", "隐私协议");
                startActivity(intent3);
                break;
            case R.id.tv_tczh:
                logout();
                // The server logout is asynchronous, so this immediate redraw still sees the old
                // user; the view actually switches to logged-out in the request's onSuccess.
                initview();
                break;
            case R.id.btn_login:
                isgetdata = true;
                Intent loginIntent = new Intent(getActivity(), DengluActivity.class);
                // Request code 0 is not checked: onActivityResult redraws for any code and result.
                startActivityForResult(loginIntent, 0);
                break;
        }
    }
    private void logout() {
        // The AlibcLogin session is ended only when that SDK reports one, and both of its
        // callbacks do nothing; the server request below is sent either way without waiting for
        // it.
        boolean islogin = AlibcLogin.getInstance().isLogin();
        if (islogin) {
            AlibcLogin.getInstance().logout(getActivity(), new LogoutCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
        OkGo.get(Config.api + "u/logout")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The stored user is cleared first and then the in-memory one, so that
                        // showUser finds no current user and shows the login button.
                        UserLocalData.clearUser(getContext());
                        MyApp.getInstance().clearUser();
                        ToastUtils.showShort(getActivity(), "退出成功");
                        showUser();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Nothing local is cleared on error, so the user stays signed in and the
                        // view is unchanged.
                        ToastUtils.showShort(getContext(), "网络错误，退出失败");
                    }
                });
    }


    //返回登录界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showUser();
        LogUtils.e(tag, "showUser");
    }
    /**
     * 用户相关信息显示
     */
    private void showUser() {
        // The current user alone decides the layout. For example, with no user the logout text,
        // name and edit-account row are hidden and the login button shows; with a user it is the
        // reverse, and the name text is set from getNickname.
        User user = MyApp.getInstance().getCurrentUser();
        if (user == null) {//没有登录
            tvTczh.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            rlXiugaizhanghu.setVisibility(View.GONE);
            // With no user, the bundled default avatar is drawn cropped to a circle.
            Glide.with(getActivity())
                    .load(R.mipmap.touxiang)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(ivTouxiang);
        } else {//已经登录
            rlXiugaizhanghu.setVisibility(View.VISIBLE);
            tvTczh.setVisibility(View.VISIBLE);
            rlTouxiang.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            tvName.setText(user.getNickname());
            // skipMemoryCache(true) keeps Glide from taking the portrait from its memory cache, so
            // a picture replaced under the same address is fetched again; the placeholder shows
            // until the load finishes, and the image is then cropped to a circle.
            Glide.with(getActivity())
                    .load(user.getPortrait())
                    .skipMemoryCache(true)
                    .centerCrop()
                    .placeholder(R.mipmap.touxiang2)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(ivTouxiang);
        }
    }
}
