/*
 * An Activity base class that gives every subclass a fixed layout: a custom title bar above a
 * FrameLayout that holds the subclass's own content. onCreate locks the screen to portrait. On
 * KitKat and later it makes the status bar translucent, tints it through SystemBarTintManager and
 * then inflates that layout. The setContentView overloads send subclass layouts into the content
 * frame, so the title bar stays in place. The left title views call onBackward, which finishes by
 * default. The right title views call onForward, which does nothing by default. Subclasses
 * override these two methods and use the show/set methods to switch each slot between text and an
 * image.
 */
package com.zaldelor.shoppingCat;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 带自定义标题栏的Activity基类
 */
@SuppressWarnings("deprecation")
public class BaseActivity extends AppCompatActivity {
    private TextView mTitlebar;//标题
    private ImageView mTitleiv;//标题
    private ImageView mRightTitleiv;//右边图片
    private TextView mLefttv;
    private TextView mRightTitlebar;
    private ImageView mLeftTitlebar;
    private String tag = "BaseActivity";
    /**
     * Receives all subclass content. Each setContentView overload empties it first, so it holds
     * only the most recent content.
     */
    private FrameLayout mContentLayout;
    private EditText mEditTitlebar;
    private LinearLayout biaoti;//标题布局
    private RelativeLayout rl_dingbu;//顶部布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Because this runs in the base onCreate, portrait applies to every subclass.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

        }
        // Must be created before settitleColor below, which calls into tintManager.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        // Starts with a transparent tint. A subclass can call settitleColor later with another
        // color resource.
        settitleColor(android.R.color.transparent);
        // Runs last, so once a subclass's super.onCreate returns, the title views and content
        // frame are bound and ready for setContentView and setTitle.
        setupViews();
    }
    private SystemBarTintManager tintManager;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // were.
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Editing winParams alone changes nothing on screen; setAttributes pushes the changed
        // flags to the window.
        window.setAttributes(winParams);
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        // Must call super here, because this class's own setContentView writes into
        // mContentLayout, which is still null at this point.
        super.setContentView(R.layout.baseactivity_layout);
        mTitlebar = (TextView) findViewById(R.id.tv_titlebar);
        mTitleiv = (ImageView) findViewById(R.id.iv_title);
        mLefttv = ((TextView) findViewById(R.id.tv_left));
        mLeftTitlebar = (ImageView) findViewById(R.id.iv_left);

        mRightTitlebar = (TextView) findViewById(R.id.tv_right);
        mRightTitleiv = (ImageView) findViewById(R.id.iv_right);

        mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
        biaoti = (LinearLayout) findViewById(R.id.biaoti);
        rl_dingbu = (RelativeLayout) findViewById(R.id.rl_dingbu);
        // Both left views lead to onBackward and both right views lead to onForward, so a subclass
        // overrides one method per side whichever view is showing.
        mLefttv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackward();
            }
        });

        mLeftTitlebar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackward();
            }
        });

        mRightTitleiv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onForward();
            }
        });

        mLefttv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackward();
            }
        });

        mRightTitlebar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onForward();
            }
        });

    }

    //设置沉浸式标题栏颜色
    protected void settitleColor(int res) {
        // res is a color resource id, such as android.R.color.transparent, not a color value.
        tintManager.setStatusBarTintResource(res);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into the content frame instead of replacing the window content, which keeps the
        // title bar. onContentChanged is then called by hand, as Activity's own setContentView
        // path would.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        onContentChanged();
    }

    /**
     * 设置标题栏图片
     */
    public void setTitleImage(int drawable) {
        // The title text and the title image share one slot, so only one is visible at a time;
        // setTitle shows the text again.
        mTitlebar.setVisibility(View.GONE);
        mTitleiv.setVisibility(View.VISIBLE);
        mTitleiv.setImageResource(drawable);
    }

    /**
     * 设置标题栏右边图片
     */
    public void setRightImage(int drawable) {
        // The right slot works like the title slot: showing the image hides the right text.
        mRightTitlebar.setVisibility(View.GONE);
        mRightTitleiv.setVisibility(View.VISIBLE);
        mRightTitleiv.setImageResource(drawable);
    }


    @Override
    public void setTitle(int titleId) {
        // Overrides Activity.setTitle so the text goes to the custom title bar instead of the
        // window title, and the title image is hidden.
        mTitlebar.setVisibility(View.VISIBLE);
        mTitleiv.setVisibility(View.GONE);
        mTitlebar.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitlebar.setVisibility(View.VISIBLE);
        mTitleiv.setVisibility(View.GONE);
        mTitlebar.setText(title);
    }

    /**
     * 设置搜索框
     */
    public void setSearchEdt() {
        // Hides both the text title and the image title, leaving the title slot empty.
        mTitlebar.setVisibility(View.GONE);
        mTitleiv.setVisibility(View.GONE);

    }

    /**
     * 设置标题大小
     */
    public void setTitlesize(float size) {
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        mTitlebar.setTextSize(size);
    }

    @Override
    public void setTitleColor(int textColor) {
        // textColor is a color value, not a resource id, and it colors only the custom title text.
        mTitlebar.setTextColor(textColor);
    }


    /**
     * 显示图标以及是否可见
     *
     * @param show 是否显示
     * @param id   资源id对象
     */
    protected void showBackwardView(boolean show, int id) {
        // When show is true, the image id fills the left slot and the left text is hidden. When it
        // is false, the image becomes INVISIBLE, so it keeps its space and the title stays
        // centered, while the text is GONE.
        if (mLeftTitlebar != null) {
            if (show) {
                mLeftTitlebar.setVisibility(View.VISIBLE);
                mLefttv.setVisibility(View.GONE);
                mLeftTitlebar.setImageResource(id);
            } else {
                //不可见，但是位置还存在
                mLeftTitlebar.setVisibility(View.INVISIBLE);
                mLefttv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 左边显示文字
     */
    protected void showLeftText(int id) {
        // Text replaces the image in the left slot. id is a string resource.
        mLefttv.setVisibility(View.VISIBLE);
        mLefttv.setText(id);
        mLeftTitlebar.setVisibility(View.GONE);
    }

    /**
     * 显示文字
     *
     * @param id   文字id
     * @param show 是否显示
     */
    protected void showForwardView(int id, boolean show) {
        // Mirrors showBackwardView for the right side, except that it shows text (a string
        // resource id) and hides the right image in both branches.
        if (mRightTitlebar != null) {
            if (show) {
                mRightTitleiv.setVisibility(View.GONE);
                mRightTitlebar.setVisibility(View.VISIBLE);
                mRightTitlebar.setText(id);
            } else {
                //不可见，但是位置还存在
                mRightTitleiv.setVisibility(View.GONE);
                mRightTitlebar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 标题栏是否显示
     *
     * @param show
     */
    protected void showBiaoti(boolean show) {
        // biaoti and rl_dingbu always change together. GONE, rather than INVISIBLE, lets the
        // content take up the freed space.
        if (show) {
            biaoti.setVisibility(View.VISIBLE);
            rl_dingbu.setVisibility(View.VISIBLE);
        } else {
            biaoti.setVisibility(View.GONE);
            rl_dingbu.setVisibility(View.GONE);
        }
    }

    /**
     * 左键按下事件，默认为退出这个Activity，想实现其他功能请复写这个函数
     */
    protected void onBackward() {
        // Default back action: closes this Activity and returns to the previous one in the task.
        finish();
    }

    /**
     * 右键（第一个）按下事件，默认为什么也不做，想实现其它功能请复写这个函数
     */
    protected void onForward() {
    }

}
