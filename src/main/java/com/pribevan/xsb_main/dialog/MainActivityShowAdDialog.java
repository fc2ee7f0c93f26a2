/*
 * Shows a full-screen dialog with a transparent window, one ad picture and a close button. The
 * caller hands over the ad through setResponse before showing. onCreateView then sizes the
 * picture, reads the ad back from the arguments, loads the image and wires the taps. A tap on the
 * picture either does nothing, or dismisses the dialog, stores the jump URL on the hosting
 * MainActivity, and opens either the login page or the ad URL.
 */
package com.pribevan.xsb_main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;

import app.glide.GlideHelper;

public class MainActivityShowAdDialog extends DialogFragment {
    ImageView img_pic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is dropped.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    MainHomeAdResponse response;
    MainActivity activity;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the content no longer dismiss the dialog, so the close button is the
        // on-screen way out.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        View v_custom_ad = inflater.inflate(R.layout.main_dialog_custom_ad_layout, container, false);
        img_pic = v_custom_ad.findViewById(R.id.img_pic);
        ViewGroup.LayoutParams params = img_pic.getLayoutParams();

        // The picture is the screen width less 43dp on each side; for example, a 1080px screen at
        // density 3 gives 1080 - 2 * 129 = 822px.
        params.width = ScreenUtils2.getScreenWidth(XSBCoreApplication.getInstance()) - 2 * ScreenUtils2.dip2px(XSBCoreApplication.getInstance(), 43);
        img_pic.setLayoutParams(params);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        // Recreated by the system, the dialog takes the response back from its arguments.
        response = (MainHomeAdResponse) getArguments().getSerializable("response");
        showAdImg(response);
        v_custom_ad.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v_custom_ad;
    }

    /**
     * The ad is kept in the arguments as well as in the field, because onCreateView reads it only
     * from the arguments. This must therefore be called before the view is created.
     */
    public void setResponse(MainHomeAdResponse response) {
        this.response = response;
        Bundle args = new Bundle();
        args.putSerializable("response", response);
        setArguments(args);
    }

    private void showAdImg(final MainHomeAdResponse adResponse) {
        GlideHelper.withView(img_pic).load(adResponse.detail.pic_url).into(img_pic);
        img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty jump_url or a jump_type of 1 leaves the dialog open and does nothing.
                if (TextUtils.isEmpty(adResponse.detail.jump_url) || adResponse.detail.jump_type == 1)
                    return;
                dismiss();
                // The URL is stored on the activity before either jump, so it is still there after
                // this dialog is gone.
                activity.adRouterUrl = adResponse.detail.jump_url;
                if (adResponse.detail.need_login && !XSBCoreApplication.getInstance().isLogin()) {//用户未登陆
                    // When need_login is set and the user is not logged in, the login page opens
                    // with request code 4031 instead of the ad URL.
                    JumpUtils.activityJump(activity, R.string.loginregister_login_path, 4031);
                } else {
                    JumpUtils.activityJump(activity, adResponse.detail.jump_url, BaseTitleFragment.getAdviseBundle());
                }
            }
        });
    }
}
