/*
 * A bottom-bar tab built from one inflated layout holding an icon, a label and a red-dot view.
 * initLayout sizes the tab and its icon by tabType, then sets the label, its colours and where the
 * dot is anchored. The drawable setters and setTextColor store the two states, and setCheck later
 * switches between them, so they must run before it. showPoint shows or hides the dot. The tab
 * with id main_tab_mine refreshes its dot from the application flag each time it is attached.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.Logger;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;

public class MainTabView extends FrameLayout {
    ImageView civ_TabImg;//正常、选中logo
    //四种模式  {0:原有模式（logo+下方有文字）,1:只有文字,2:logo,3:中间logo}
    int tabType;
    View fl_tabContent;//整个布局
    View main_tab_point;
    TextView rtv_TabText;//底部文字
    int tabColor_select;
    int tabColor_default;
    Drawable defaultDrawable;
    Drawable selectDrawable;

    public MainTabView(Context context) {
        super(context);
        addView();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addView();
    }

    /**
     * 全角转换
     */
    public static String ToSBC(String input) {
        // Each ASCII space (32) becomes the ideographic space 12288. Every other char below 127 is
        // moved up by 65248 into the full-width forms; for example, 'A' (65) becomes 65313, the
        // full-width A. Chars of 127 and above pass through unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * This no-argument overload is called from every constructor. Inflating against this parent
     * without attaching gives fl_tabContent FrameLayout params, which makes the cast below valid.
     */
    public void addView() {
        fl_tabContent = LayoutInflater.from(getContext()).inflate(R.layout.main_maintab_layout, this, false);
        addView(fl_tabContent);
        main_tab_point=findViewById(R.id.main_tab_point);
        rtv_TabText = findViewById(R.id.rtv_TabText);
        civ_TabImg = findViewById(R.id.civ_TabImg);
        LayoutParams lp = (LayoutParams) fl_tabContent.getLayoutParams();
        // BOTTOM gravity pins the content to the bottom edge of this frame.
        lp.gravity = Gravity.BOTTOM;
        fl_tabContent.setLayoutParams(lp);
    }

    public TextView getRtv_TabText() {
        return rtv_TabText;
    }

    public void initLayout(String text, int tabColor_select, int tabColor_default,int tabType) {
        this.tabType=tabType;
        //初始化各类型不同UI（无logo，logo+文字textView,logo大小调整）
        if (tabType==0||tabType==1||tabType==2){//调整整个tab功能区域的大小
            LayoutParams layoutParams = (LayoutParams) fl_tabContent.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.main_content_paddingBottom);
            fl_tabContent.setLayoutParams(layoutParams);
            //调整整个tab占用的大小
            ViewGroup.LayoutParams vl = getLayoutParams();
            // Before the tab has a parent there are no params, so only the content height changes.
            if (vl!=null){
                vl.height = layoutParams.height;
                setLayoutParams(vl);
            }
            if (tabType==0){//调整logo大小
                int logoWidth=ScreenUtils2.dip2px(getContext(),28);
                ViewGroup.LayoutParams lp = civ_TabImg.getLayoutParams();
                lp.height=logoWidth;
                lp.width=logoWidth;
                civ_TabImg.setLayoutParams(lp);
            } else if (tabType==2){//logo大小
                int logoWidth=ScreenUtils2.dip2px(getContext(),42);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) civ_TabImg.getLayoutParams();
                lp.height=logoWidth;
                lp.width=logoWidth;
                // In ConstraintLayout, 0 is PARENT_ID and -1 is UNSET. The 42dp icon is therefore
                // centred vertically in the parent, with its old bottom-to-top link cleared.
                lp.bottomToBottom=0;
                lp.topToTop=0;
                lp.bottomToTop=-1;
                civ_TabImg.setLayoutParams(lp);
            }
        }
        // Type 3 leaves the tab height alone. Its 71dp icon is tied only to the parent bottom,
        // with the bottom-to-top link cleared.
        if (tabType==3){//中间logo
            int logoWidth=ScreenUtils2.dip2px(getContext(),71);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) civ_TabImg.getLayoutParams();
            lp.height=logoWidth;
            lp.width=logoWidth;
            lp.bottomToBottom=0;
            lp.bottomToTop=-1;
            civ_TabImg.setLayoutParams(lp);
        }
        // With empty text the size and typeface keep their previous values.
        if (!TextUtils.isEmpty(text)){//空则不调整
            if(tabType==1){//只有文字
                rtv_TabText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.main_tabTextSizeOnlyText));
                rtv_TabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {//有文字有图形
                rtv_TabText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.main_tabTextSize));
                rtv_TabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        // Order matters here: setTextColor returns early once setText has hidden an empty label.
        // In that case the stored colours stay as before, and tabColor_select and tabColor_default
        // are zero on a fresh view.
        setText(text);
            setTextColor(tabColor_select, tabColor_default);
        //调整红点位置------只有文字时按照文字，否则放在图标右上位置
        if (tabType==1){//只有文字
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) main_tab_point.getLayoutParams();
            lp.topToTop=rtv_TabText.getId();
            lp.bottomToBottom=rtv_TabText.getId();
            lp.rightToRight=rtv_TabText.getId();
            lp.leftToLeft=rtv_TabText.getId();
            // For text-only tabs the dot is lifted by one text size. It is pushed right by the
            // measured text width for texts under four chars, or by 3.8 text sizes otherwise; for
            // example, at 40px and five chars the left margin is 152px.
            lp.bottomMargin=(int)(rtv_TabText.getTextSize());
            if (text==null||text.length()<4){
                lp.leftMargin=(int) (rtv_TabText.getPaint().measureText(text));
            }else{
                lp.leftMargin=(int)(rtv_TabText.getTextSize()*3.8);
            }
            main_tab_point.setLayoutParams(lp);
        }else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) main_tab_point.getLayoutParams();
            lp.topToTop=civ_TabImg.getId();
            lp.rightToRight=civ_TabImg.getId();
            lp.bottomMargin=0;
            lp.leftMargin=0;
            // The dot hangs on the icon's top-right corner with an 8px top margin in raw pixels.
            lp.topMargin=8;
            main_tab_point.setLayoutParams(lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // XSBCoreApplication.getInstance() must be an XSBApplication here, or the cast throws.
        if (this.getId()==R.id.main_tab_mine){
            Logger.log("------------onAttachedToWindow----->");
            showPoint(((XSBApplication) XSBCoreApplication.getInstance()).dynamic_new_message_flag);
        }
    }

    /**
     * A null drawable for the chosen state hides the icon. The label colour changes only while the
     * label is visible.
     */
    public void setCheck(boolean isSelect) {
        if (isSelect) {//选中
            if (rtv_TabText.getVisibility()!=View.GONE){
                rtv_TabText.setTextColor(tabColor_select);
            }

            if (selectDrawable!=null){
                civ_TabImg.setVisibility(VISIBLE);
                civ_TabImg.setImageDrawable(selectDrawable);
            }else{
                civ_TabImg.setVisibility(GONE);
            }

        } else {
            if (rtv_TabText.getVisibility()!=View.GONE){
                rtv_TabText.setTextColor(tabColor_default);
            }
            if (defaultDrawable!=null){
                civ_TabImg.setVisibility(VISIBLE);
                civ_TabImg.setImageDrawable(defaultDrawable);
            }else{
                civ_TabImg.setVisibility(GONE);
            }
        }
    }

    public void setDefaultDrawable(Drawable unSelectedDrawable) {
        this.defaultDrawable=unSelectedDrawable;
        // A null drawable leaves the current image showing, but setCheck(false) will then hide the
        // icon.
        if (unSelectedDrawable!=null){//有图则设置
            civ_TabImg.setImageDrawable(unSelectedDrawable);
        }
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        // Only stored; the drawable appears at the next setCheck(true).
        this.selectDrawable=selectDrawable;
    }

    public void setText(String text) {
          if(TextUtils.isEmpty(text)){
              rtv_TabText.setVisibility(GONE);
          }else {
              rtv_TabText.setVisibility(VISIBLE);
              rtv_TabText.setText(text);
          }
    }

    public void setTextColor(int selectColor, int defaultColor) {
        if (rtv_TabText.getVisibility()==View.GONE){
            return;
        }
        this.tabColor_select=selectColor;
        this.tabColor_default=defaultColor;
        rtv_TabText.setTextColor(defaultColor);
    }

    public void showPoint(int show) {
        // A value of -1 leaves the dot unchanged, 0 hides it, and any other value shows it.
        if (main_tab_point!=null&&show!=-1){
            main_tab_point.setVisibility(show==0?GONE:VISIBLE);
        }
    }
}
