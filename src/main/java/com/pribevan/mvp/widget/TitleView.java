/*
 * A title bar inflated into this FrameLayout, which finds every part once in its constructor.
 * Clicks from the six buttons go through a single onClick that turns the view id into an action
 * number. Buttons are shown or hidden by whether they are given an image or text. Getters hand out
 * the inner views so callers can change them directly, and getView_titleBg can also stretch the
 * background image over the status bar.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.StatusBarUtils;

/**
 * 页面标题栏：状态栏占位、左侧两个图标、标题、右侧两个图标和两个文字按钮、底部分割线。
 * 左侧点击回调 0/1，右侧图标 2/3、右侧文字 4/5。
 * The setters below are called by the generated *_LayoutAnn classes through getDeclaredMethod, so
 * they must stay declared in this class.
 */
public class TitleView extends FrameLayout implements View.OnClickListener {
    /**
     * Background image; its height is changed only by getView_titleBg(true).
     */
    private final ImageView view_titleBg;
    private final View view_statusBar;
    private final RelativeLayout rl_content;
    private final LinearLayout ll_left;
    private final LinearLayout ll_right;
    private final ImageButton imb_left_one;
    private final ImageButton imb_left_two;
    private final ImageButton imb_right_one;
    private final ImageButton imb_right_two;
    private final TextView tv_title;
    private final TextView tv_right_one;
    private final TextView tv_right_two;
    private final View view_line;
    /**
     * Null until set, and clicks on that side are ignored meanwhile.
     */
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public TitleView(Context context) {
        // Delegates with null attrs, so the background always comes from the default below.
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_title_view, this, true);
        // A background set in XML is kept; only a title view without one gets the default
        // drawable.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.xsb_view_title_view_bg);
        }
        view_titleBg = (ImageView) findViewById(R.id.view_titleBg);
        view_statusBar = findViewById(R.id.view_statusBar);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        imb_left_one = (ImageButton) findViewById(R.id.imb_left_one);
        imb_left_two = (ImageButton) findViewById(R.id.imb_left_two);
        imb_right_one = (ImageButton) findViewById(R.id.imb_right_one);
        imb_right_two = (ImageButton) findViewById(R.id.imb_right_two);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right_one = (TextView) findViewById(R.id.tv_right_one);
        tv_right_two = (TextView) findViewById(R.id.tv_right_two);
        view_line = findViewById(R.id.view_line);
        // The title and the two layouts get no listener, so taps on them are not reported.
        imb_left_one.setOnClickListener(this);
        imb_left_two.setOnClickListener(this);
        imb_right_one.setOnClickListener(this);
        imb_right_two.setOnClickListener(this);
        tv_right_one.setOnClickListener(this);
        tv_right_two.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left buttons need only a left listener; a missing right listener does not block
        // them, and the other way round.
        if (id == R.id.imb_left_one || id == R.id.imb_left_two) {
            if (onLeftClickListener != null)
                onLeftClickListener.onLeftClick(v, id == R.id.imb_left_one ? 0 : 1);
        } else if (onRightClickListener != null) {
            if (id == R.id.imb_right_one) onRightClickListener.onRightClick(v, 2);
            else if (id == R.id.imb_right_two) onRightClickListener.onRightClick(v, 3);
            else if (id == R.id.tv_right_one) onRightClickListener.onRightClick(v, 4);
            else if (id == R.id.tv_right_two) onRightClickListener.onRightClick(v, 5);
        }
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * Takes a resource id; the String form below accepts null, which the TextView shows as empty.
     */
    public void setTitle(int titleRes) {
        tv_title.setText(titleRes);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    /** 图片资源为0时隐藏按钮 */
    public void setLeftOneImge(int resId) {
        setImage(imb_left_one, resId);
    }

    public void setLeftTwoImge(int resId) {
        setImage(imb_left_two, resId);
    }

    public void setRightOneImge(int resId) {
        setImage(imb_right_one, resId);
    }

    public void setRightTwoImge(int resId) {
        setImage(imb_right_two, resId);
    }

    /** 文字为空时隐藏按钮 */
    public void setRightOneText(String text) {
        setText(tv_right_one, text);
    }

    public void setRightTwoText(String text) {
        setText(tv_right_two, text);
    }

    /**
     * 第一个右侧文字按钮显示为图标（如分享）
     */
    public void setRightTextDrawableLeft(int resId) {
        // Sets only the left drawable and clears the others; the button shows even with empty
        // text, unlike setRightOneText.
        tv_right_one.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tv_right_one.setVisibility(VISIBLE);
    }

    private void setImage(ImageButton button, int resId) {
        // 0 is the "no resource" id, so setRightTwoImge(0), for example, hides the second right
        // icon.
        if (resId == 0) {
            button.setVisibility(GONE);
        } else {
            button.setImageResource(resId);
            button.setVisibility(VISIBLE);
        }
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        // The text is set before the visibility, so a hidden button still holds the text it was
        // given.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public ImageButton getImb_left_one() {
        return imb_left_one;
    }

    public ImageButton getImb_right_one() {
        return imb_right_one;
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public TextView getTv_right_two() {
        return tv_right_two;
    }

    public LinearLayout getLl_left() {
        return ll_left;
    }

    public LinearLayout getLl_right() {
        return ll_right;
    }

    public RelativeLayout getRl_content() {
        return rl_content;
    }

    public View getView_line() {
        return view_line;
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    /**
     * @param coverStatusBar true 时背景图铺满状态栏和标题栏（状态栏高度加标题高度）
     */
    public ImageView getView_titleBg(boolean coverStatusBar) {
        // false returns the image as it is and keeps any earlier height change.
        if (coverStatusBar) {
            ViewGroup.LayoutParams params = view_titleBg.getLayoutParams();
            // With a status bar of 72 px and a title height of 132 px, the image becomes 204 px
            // tall.
            params.height = StatusBarUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.xsb_view_title_view_height);
            // Setting the params again asks for a new layout with the new height.
            view_titleBg.setLayoutParams(params);
        }
        return view_titleBg;
    }

    public interface OnLeftClickListener {
        /**
         * @param button_action 0 第一个左侧图标，1 第二个
         */
        void onLeftClick(View view, int button_action);
    }

    public interface OnRightClickListener {
        /**
         * @param button_action 2/3 右侧图标，4/5 右侧文字
         */
        void onRightClick(View view, int button_action);
    }
}
