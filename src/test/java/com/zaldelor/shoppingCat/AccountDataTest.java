/*
 * Robolectric tests that drive the account-data screen from the me tab: editing the nickname
 * through SetNicknameActivity, picking and uploading a portrait through the image picker, then
 * saving and restarting the application. Results between screens are handed over with
 * returnResult, because under Robolectric setResult does not reach the calling screen by itself.
 * Native graphics mode lets the test draw and encode a real PNG.
 */
package com.zaldelor.shoppingCat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zaldelor.shoppingCat.bean.User;
import com.zaldelor.shoppingCat.ui.activity.MainActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.PersonalDataActivity;
import com.zaldelor.shoppingCat.ui.activity.SetNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.zaldelor.shoppingCat.AccountSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountDataTest {

    /** Hands the started screen's result back to the screen that asked for it. */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(to);
        // receiveResult matches the pending request by the intent that started the screen, then
        // delivers the code and data that screen set.
        shadowOf(from).receiveResult(to.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static PersonalDataActivity accountData(MainActivity main) {
        // The account row on the main screen has to start PersonalDataActivity, and next is given
        // the type of screen the click is expected to have opened.
        click(main, R.id.rl_xiugaizhanghu);
        return next(main, PersonalDataActivity.class);
    }

    @Test
    public void nicknameIsSavedThroughEditName() {
        User user = loggedInUser();
        PersonalDataActivity data = accountData(meTab());
        // The screen opens showing the logged-in user's stored nickname and phone.
        assertEquals(user.getNickname(), text(data, R.id.tv_mingzi));
        assertEquals(user.getPhone(), text(data, R.id.tv_phone));
        click(data, R.id.rl_mzijt);
        SetNicknameActivity nickname = next(data, SetNicknameActivity.class);
        assertEquals(user.getNickname(), text(nickname, R.id.et_nickName));
        type(nickname, R.id.et_nickName, "小橘");
        click(nickname, R.id.tv_right);
        // The data screen shows 小橘 only after this result reaches it.
        returnResult(data, nickname);
        assertEquals("小橘", text(data, R.id.tv_mingzi));

        // Saving has to change the current user's nickname while leaving the portrait as it was.
        click(data, R.id.tv_save);
        waitToast("修改成功");
        assertEquals("小橘", MyApp.getInstance().getCurrentUser().getNickname());
        assertEquals(user.getPortrait(), MyApp.getInstance().getCurrentUser().getPortrait());
    }

    @Test
    public void pickedPictureIsUploadedAndTheUserSurvivesARestart() throws Exception {
        // A 90x60 blue PNG in the public pictures folder gives the picker a picture to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cat.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loggedInUser();
        PersonalDataActivity data = accountData(meTab());
        click(data, R.id.rl_txjt);
        ImageGridActivity picker = next(data, ImageGridActivity.class);
        // The first child of the picker's content root is taken as its grid, and a click on
        // position 0 picks the first listed picture.
        ViewGroup shown = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((AdapterView<?>) shown.getChildAt(0)).performItemClick(null, 0, 0);
        returnResult(data, picker);
        click(data, R.id.tv_save);
        waitToast("修改成功");
        User saved = MyApp.getInstance().getCurrentUser();
        // A portrait under Config.api + "upload/" shows that the picture was uploaded; the
        // portrait string is the failure message.
        assertTrue(saved.getPortrait(), saved.getPortrait().startsWith(Config.api + "upload/"));

        // Restart: the application reads the saved user again, then the app starts anew.
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        // After onCreate, the current user must still carry the uploaded portrait.
        assertEquals(saved.getPortrait(), MyApp.getInstance().getCurrentUser().getPortrait());
        // A newly built me tab has to show the saved nickname in tv_name.
        assertEquals(saved.getNickname(), text(meTab(), R.id.tv_name));
    }

    @Test
    public void onlyTheNicknameResultCodeChangesTheName() {
        User user = loggedInUser();
        // Built directly, not opened from the main screen, so the test covers only this screen's
        // result handling.
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        click(data, R.id.rl_mzijt);
        SetNicknameActivity nickname = next(data, SetNicknameActivity.class);
        // The surrounding spaces are trimmed, so "  阿花 " comes back as "阿花" in the nickName extra.
        type(nickname, R.id.et_nickName, "  阿花 ");
        click(nickname, R.id.tv_right);
        assertTrue(nickname.isFinishing());
        assertEquals(SetNicknameActivity.NICKNAME_RESULT_CODE, shadowOf(nickname).getResultCode());
        assertEquals("阿花", shadowOf(nickname).getResultIntent().getStringExtra("nickName"));

        // RESULT_OK carrying a different name must leave the shown nickname as it was; only
        // NICKNAME_RESULT_CODE from the nickname screen applies "阿花".
        shadowOf(data).receiveResult(nickname.getIntent(), Activity.RESULT_OK, new Intent().putExtra("nickName", "x"));
        assertEquals(user.getNickname(), text(data, R.id.tv_mingzi));
        returnResult(data, nickname);
        assertEquals("阿花", text(data, R.id.tv_mingzi));
    }
}
