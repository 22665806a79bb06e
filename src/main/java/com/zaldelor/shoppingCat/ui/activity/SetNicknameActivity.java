/*
 * Lets the user edit the nickname passed in the nickName extra. When the forward button is
 * pressed, it returns the trimmed text to the caller under the same extra key with result code
 * 100.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.R;

public class SetNicknameActivity extends BaseActivity {

    /**
     * Callers must compare the result code against this value rather than RESULT_OK, since
     * onForward passes it to setResult.
     */
    public static int NICKNAME_RESULT_CODE = 100;
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        ButterKnife.bind(this);
        setTitle("修改昵称");
        setTitlesize(18);
        showForwardView(R.string.complete, true);
        showBackwardView(true, R.mipmap.arrow_left2);
        String name = getIntent().getStringExtra("nickName");
        etNickName.setText(name);
        etNickName.requestFocus();

    }

    @Override
    protected void onForward() {
        // The trimmed text is returned even when it is empty; nothing here checks it.
        String nickname = etNickName.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("nickName", nickname);
        setResult(NICKNAME_RESULT_CODE, intent);
        finish();
    }

    @OnClick(R.id.iv_delete)
    public void onClick() {
        etNickName.setText("");
    }
}
