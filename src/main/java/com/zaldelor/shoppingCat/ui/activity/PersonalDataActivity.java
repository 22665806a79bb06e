/*
 * Shows and edits the signed-in user's portrait and nickname. init copies the app's current user
 * into a local User, fills the views from it and loads the portrait. Picking an image or a new
 * name in onActivityResult changes only that copy. saveInfo then posts either the picked file plus
 * the name, or the name alone, depending on ishasFile. When the server answers with status 1, the
 * user it returns replaces the app-wide user.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.ui.widget.GlideCircleTransform;
import com.zaldelor.shoppingCat.ui.widget.GlideImageLoader;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalDataActivity extends BaseActivity {


    /**
     * This is set once an image has been picked and is never reset. It decides which endpoint
     * saveInfo uses.
     */
    private boolean ishasFile = false;
    private String picpath;
    private String tag = "PersonalDataActivity";
    private String nickName;
    private User user;
    /**
     * The two request codes let onActivityResult tell the picker's answer from the nickname
     * screen's answer.
     */
    private int IMAGE_REQUEST_CODE = 300;
    private int NICKNAME_REQUEST_CODE = 200;
    @BindView(R.id.iv_txiang)
    ImageView ivTxiang;
    @BindView(R.id.rl_txjt)
    RelativeLayout rlTxjt;
    @BindView(R.id.tv_mingzi)
    TextView tvMingzi;
    @BindView(R.id.rl_mzijt)
    RelativeLayout rlMzijt;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        // Registers this screen with MyApp, so MyApp's finishActivity or exit can close it.
        MyApp.getInstance().addActivity(this);
        setTitle("账户资料");
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        init();
        initPickerImage();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void init() {
        // A copy: picked pictures and names reach the app's user only once the server saved them.
        user = new Gson().fromJson(new Gson().toJson(MyApp.getInstance().getCurrentUser()), User.class);
        // nickName is passed to the nickname screen as its starting text.
        nickName = user.getNickname();
        tvMingzi.setText(user.getNickname());
        tvPhone.setText(user.getPhone());

        // skipMemoryCache forces a fresh load instead of reusing a bitmap held in Glide's memory
        // cache.
        Glide.with(this)
                .load(user.getPortrait())
                .skipMemoryCache(true)
                .centerCrop()
                .placeholder(R.mipmap.touxiang2)
                .transform(new GlideCircleTransform(this))
                .into(ivTxiang);
    }

    private void initPickerImage() {
        // ImagePicker is a shared singleton, so these settings stay in effect for any later screen
        // that opens it without changing them. The 480x480 crop box is saved as a 640x640 file, so
        // the cropped area is scaled up by 640/480.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器

        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(480);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(480);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(640);                  //保存文件的宽度。单位像素
        imagePicker.setOutPutY(640);                  //保存文件的高度。单位像素
    }


    @OnClick({R.id.rl_txjt, R.id.rl_mzijt, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_txjt://修改头像
                // ImageGridActivity answers with ImagePicker.RESULT_CODE_ITEMS, which is the code
                // onActivityResult checks for.
                Intent pickIntent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(pickIntent, IMAGE_REQUEST_CODE);
                break;
            case R.id.rl_mzijt://昵称
                Intent intent2 = new Intent(this, SetNicknameActivity.class);
                intent2.putExtra("nickName", nickName);
                startActivityForResult(intent2, NICKNAME_REQUEST_CODE);
                break;
            case R.id.tv_save://保存信息
                saveInfo();
                break;
            default:
                break;
        }
    }

    private void saveInfo() {
        // The button is disabled before the request and enabled again in onAfter, which runs after
        // both success and failure. Until then a second tap cannot start another save.
        tvSave.setClickable(false);
        if (ishasFile) {
            // After a pick, getPortrait() holds the local file path set in onActivityResult, not
            // the address the server gave.
            File file = new File(user.getPortrait());
            OkGo.post(Config.api + "u/editUserInfo")
                    .params("picFile", file)
                    .params("nickName", user.getNickname())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            // Only status 1 replaces the app user with the server's copy. On any
                            // other status the edits stay in the local copy, and only the server's
                            // message is shown.
                            if (baseBean.getStatus() == 1) {
                                // This local user hides the field. The field keeps the edited
                                // copy, so a later save sends it again.
                                User user = gson.fromJson(baseBean.getData(), User.class);
                                MyApp.getInstance().putUser(user);
                            }
                            ToastUtils.showShort(getBaseContext(), baseBean.getMsg());
                            LogUtils.e(tag, s);
                        }

                        @Override
                        public void onAfter(@Nullable String s, @Nullable Exception e) {
                            super.onAfter(s, e);
                            tvSave.setClickable(true);
                        }
                    });
        } else {
            // Without a picked image only the nickname is sent, and the portrait on the server is
            // left as it was.
            OkGo.post(Config.api + "u/editName")
                    .params("nickName", user.getNickname())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getStatus() == 1) {
                                User user = gson.fromJson(baseBean.getData(), User.class);
                                MyApp.getInstance().putUser(user);
                            }
                            ToastUtils.showShort(getBaseContext(), baseBean.getMsg());
                            LogUtils.e(tag, s);


                        }

                        @Override
                        public void onAfter(@Nullable String s, @Nullable Exception e) {
                            super.onAfter(s, e);
                            tvSave.setClickable(true);
                        }
                    });

        }
    }


    private void changeSex(String sex) {
        if (sex.equals("1")) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code decides the branch. The picker answers with RESULT_CODE_ITEMS and the
        // name screen with NICKNAME_RESULT_CODE; any other code changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_REQUEST_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // Only the first item is used, since multi-select is turned off in
                    // initPickerImage.
                    String imagePath = images.get(0).path;
                    Glide.with(this).load(imagePath)
                            .transform(new GlideCircleTransform(getApplicationContext()))
                            .into(ivTxiang);
                    // The portrait now holds a local path, which marks it for upload until the
                    // server's user replaces it.
                    user.setPortrait(imagePath);
                    ishasFile = true;
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == SetNicknameActivity.NICKNAME_RESULT_CODE) {
            if (data != null && requestCode == NICKNAME_REQUEST_CODE) {
                // Keeping nickName in step means that reopening the name screen starts from the
                // new text.
                nickName = data.getStringExtra("nickName");
                tvMingzi.setText(nickName);
                user.setNickname(nickName);
            }
        }
    }


}
