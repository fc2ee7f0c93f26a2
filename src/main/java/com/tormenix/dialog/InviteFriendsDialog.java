/*
 * Presents an invite bottom sheet that shares or saves the bitmaps handed to its constructor. A
 * two-way toggle (the left and right views with matching flags) chooses between two modes. Card
 * mode shares shareBitmap as an image or saves it to external storage. Link mode shares the
 * account's download link as a titled link, and the dialog starts in this mode. initOtherView
 * fills a top grid with the share platforms the device supports and a bottom grid whose adapter
 * the toggle swaps; clicks end in onTopShareItemClick, which maps the item icon to a PlatformType,
 * or in saveImg.
 */
package com.tormenix.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pribevan.com.xsb_vip.R;

public class InviteFriendsDialog extends XSBBottomDialog {


    /**
     * Holds one item per share platform that passed the support check in initOtherView; its data
     * arrives through setTopData.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> topAdapter;
    RecyclerView topRecyclerView;
    /**
     * Link-mode bottom row holding the copy-link item; bottomRecyclerView shows either this
     * adapter or bottomSaveCardAdapter, depending on the toggle.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomAdapter;
    RecyclerView bottomRecyclerView;
    /**
     * Card-mode bottom row holding the single save item; it is created last in initOtherView, and
     * the click listeners read this field only at click time.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomSaveCardAdapter;
    /**
     * Progress dialog for saving; it is handed back to ProgressDialogUtils on each save and
     * dismissed on the UI thread when the worker finishes.
     */
    CustomProgressDialog dialog;

    /**
     * Shown in the qrcode view and passed to HeadLineDialog; in card mode a null value blocks
     * sharing.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Image that card mode shares and saves; saveImg does nothing when it is null.
     */
    private Bitmap shareBitmap;
    private Activity activity;

    private View left;
    private View right;
    private ImageView leftBt;
    private ImageView rightBt;

    /**
     * Exactly one of the two flags is true, because every handler that changes them sets one and
     * clears the other. The initial values select the right (link) side, matching the backgrounds
     * and bottomAdapter set up in initOtherView.
     */
    private boolean leftSelectedFlag = false;
    private boolean rightSelectedFlag = true;
    /**
     * Built by setTwoChoicesBg; they stay null until it runs, so the toggle handlers depend on it
     * having run first.
     */
    private GradientDrawable leftSelected, leftUnSelected;
    private GradientDrawable rightSelected, rightUnSelected;

    public InviteFriendsDialog(Context context, Bitmap qrCodeBitmap, Bitmap shareBitmap) {
        super(context, R.style.member_dialog2);
        // The cast throws ClassCastException unless the dialog is created with an Activity
        // context, which the share, permission and runOnUiThread calls need.
        activity = (Activity) context;
        this.qrCodeBitmap = qrCodeBitmap;
        this.shareBitmap = shareBitmap;
    }

    /**
     * Builds a grey selected and a white unselected rounded drawable for each half of the toggle,
     * using the same radius on different corner arguments for left and right. It starts with left
     * unselected and right selected to match the initial flags, so left and right must already be
     * looked up.
     */
    private void setTwoChoicesBg() {
        float radius = getContext().getResources().getDimension(R.dimen.member_2_DP);
        leftSelected = ColorUtils.createRoundRectDrawable(Color.parseColor("#CED1D9"), false, 0, 0f, radius, 0f, 0f, radius);
        leftUnSelected = ColorUtils.createRoundRectDrawable(Color.parseColor("#ffffff"), false, 0, 0f, radius, 0f, 0f, radius);
        ViewCompat.setBackground(left, leftUnSelected);

        rightSelected = ColorUtils.createRoundRectDrawable(Color.parseColor("#CED1D9"), false, 0, 0f, 0f, radius, radius, 0f);
        rightUnSelected = ColorUtils.createRoundRectDrawable(Color.parseColor("#ffffff"), false, 0, 0f, 0f, radius, radius, 0f);
        ViewCompat.setBackground(right, rightSelected);
    }

    private void setTwoChoicesListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the active side returns early, so the adapter and backgrounds are not
                // reset.
                if (leftSelectedFlag) {
                    return;
                }

                leftBt.setImageResource(R.drawable.news_share_card_select_btn);
                rightBt.setImageResource(R.drawable.news_share_card_unselect_btn);

                leftSelectedFlag = true;
                rightSelectedFlag = false;

                ViewCompat.setBackground(left, leftSelected);
                ViewCompat.setBackground(right, rightUnSelected);

                // Card mode swaps in the save row; the toggle changes only which adapter the
                // shared bottom list displays.
                bottomRecyclerView.setAdapter(bottomSaveCardAdapter);
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightSelectedFlag) {
                    return;
                }
                leftBt.setImageResource(R.drawable.news_share_card_unselect_btn);
                rightBt.setImageResource(R.drawable.news_share_card_select_btn);

                rightSelectedFlag = true;
                leftSelectedFlag = false;

                ViewCompat.setBackground(left, leftUnSelected);
                ViewCompat.setBackground(right, rightSelected);

                // Link mode restores the copy-link row.
                bottomRecyclerView.setAdapter(bottomAdapter);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_dialog_invite_friends;
    }


    /**
     * Order matters here: views are looked up first, each adapter is created before its data is
     * set, and setTwoChoicesBg runs only after left and right are found. The cancel, from, main
     * and qrcode views are null-checked, but the recycler views, toggle views and buttons are not,
     * so the layout must contain them.
     */
    @Override
    public void initOtherView() {
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        topRecyclerView = findViewById(R.id.topRecyclerView);
        ConstraintLayout constraintLayout = findViewById(R.id.main);
        ImageView qrCodeView = findViewById(R.id.qrcode);
        TextView t = findViewById(R.id.from);

        leftBt = findViewById(R.id.left_bt);
        rightBt = findViewById(R.id.right_bt);

        View cancelButton = findViewById(R.id.cancel_action);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (t != null) {
            // The label uses the app name string as its single format argument.
            t.setText(String.format("来自: %s", getContext().getString(R.string.member_app_name)));
        }

        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card area first forces card mode, the same as tapping left, then
                    // opens HeadLineDialog with the QR bitmap whatever the previous mode was.
                    if (!leftSelectedFlag) {
                        leftSelectedFlag = true;
                        rightSelectedFlag = false;
                        leftBt.setImageResource(R.drawable.news_share_card_select_btn);
                        rightBt.setImageResource(R.drawable.news_share_card_unselect_btn);

                        ViewCompat.setBackground(left, leftSelected);
                        ViewCompat.setBackground(right, rightUnSelected);

                        bottomRecyclerView.setAdapter(bottomSaveCardAdapter);
                    }
                    new HeadLineDialog(getContext(), qrCodeBitmap).show();
                }
            });
        }

        if (qrCodeView != null) {
            qrCodeView.setImageBitmap(qrCodeBitmap);
        }
        // Supported platforms are appended in a fixed order, and each of the first two checks adds
        // two entries. If no platform is supported, the list is empty and the top row shows
        // nothing.
        List<XSBBottomGridDialog.GridItem> topGridItemList = new ArrayList<>();
        if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
            topGridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_wechat, "微信"));
            topGridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_moments, "朋友圈"));
        }
        if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {
            topGridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qq, "QQ"));
            topGridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qzone, "Qzone"));
        }

        if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {
            topGridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_dingding, "钉钉"));
        }

        if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {
            topGridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_weibo, "微博"));
        }

        // Created with only an item layout; its data comes from setTopData below, so the adapter
        // must exist before that call.
        topAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder, item);
            }
        };
        topRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new com.pribevan.listener.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View v, XSBBottomGridDialog.GridItem gridItem, int pos) {
                onTopShareItemClick(v, gridItem, pos);
            }
        });

        setTopData(topGridItemList);

        List<XSBBottomGridDialog.GridItem> bottomGridItem = new ArrayList<>();
        bottomGridItem.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_link, "复制链接"));
        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);
        bottomAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder, item);
            }
        };
        bottomRecyclerView.setAdapter(bottomAdapter);
        // The copy-link item also goes through onTopShareItemClick, where getPlatformType maps its
        // icon to null.
        bottomAdapter.setOnItemClickListener(new com.pribevan.listener.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View v, XSBBottomGridDialog.GridItem gridItem, int pos) {
                onTopShareItemClick(v, gridItem, pos);
            }
        });

        setBottomData(bottomGridItem);

        // Runs after bottomAdapter is attached, so the initial link-mode row matches the initially
        // selected right side.
        setTwoChoicesBg();
        setTwoChoicesListener();

        List<XSBBottomGridDialog.GridItem> save = new ArrayList<>();
        save.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_save_icon, "保存到本地"));
        // Unlike the other two adapters, this one receives its list in the constructor and is
        // attached only when the left side is chosen.
        bottomSaveCardAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(save, R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder, item);
            }
        };
        bottomSaveCardAdapter.setOnItemClickListener(new com.pribevan.listener.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem gridItem, int postion) {

                // Dispatches on the current mode: card mode saves the image, and otherwise the
                // item is handled as a share.
                if (leftSelectedFlag) {
                    saveImg();
                } else if (rightSelectedFlag) {
                    onTopShareItemClick(view, gridItem, postion);
                }
            }
        });
    }

    /**
     * Sizes each grid cell to a fifth of the screen width minus 10 px, then binds the icon and
     * title. For a 1080 px wide screen, 1080 / 5 = 216, and subtracting 10 gives 206 px.
     */
    public void initViewHolderItem(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item) {
        int dim = 10;
        View view = holder.getView(R.id.ll_parent);
        int screenW = ScreenUtils2.getScreenWidth(view.getContext());
        int targetW = screenW / 5 - dim;

        ViewGroup.LayoutParams linearLayoutParams = view.getLayoutParams();
        linearLayoutParams.width = targetW;
        view.setLayoutParams(linearLayoutParams);

        ImageView civ_itemLayout_left = holder.getView(R.id.civ_itemLayout_left);
        TextView rtv_itemLayout_title = holder.getView(R.id.rtv_itemLayout_title);

        civ_itemLayout_left.setImageResource(item.imageRes);
        rtv_itemLayout_title.setText(item.title);
    }

    /**
     * Request code for the storage permission asked for in saveImg; onRequestPermissionsResult
     * acts only on this code.
     */
    public static final int permissionCode = 9101;

    /**
     * Retries saveImg when the first requested permission was granted; an empty or denied result
     * does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionCode) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                saveImg();
            }
        }
    }

    /**
     * Shares in the current mode and dismisses the dialog only when the share call returns true.
     * Card mode without a QR bitmap, or a logged-out or missing account, each stop with a toast.
     * An empty download link stops silently.
     */
    public void onTopShareItemClick(View view, XSBBottomGridDialog.GridItem gridItem, int postion) {
        if (qrCodeBitmap == null && leftSelectedFlag) {
            ToastUtils.showCornerText(activity, "没有二维码无法分享");
            return;
        }

        Account userinfo = XSBCoreApplication.getInstance().getAccount();
        if (XSBCoreApplication.getInstance().isLogin() && userinfo != null) {
        } else {
            ToastUtils.showCornerText(activity, "未登录无法分享");
            return;
        }

        String downloadLink = userinfo.download_link;
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }
        // The icon resource identifies the platform; the copy-link icon and any unmapped icon give
        // null.
        PlatformType platformType = getPlatformType(gridItem.imageRes);
        boolean shared = false;
        // Card mode sends shareBitmap plus the link. Link mode sends a share bean built from the
        // share title string, the link and two empty strings.
        if (leftSelectedFlag) {
            shared = UMengToolsInit.shareImagePlatformType(activity, platformType, shareBitmap, downloadLink);
        } else if (rightSelectedFlag) {
            UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(activity.getString(R.string.member_share_title), downloadLink, "", "");
            shared = UMengToolsInit.sharePlatformType(activity, platformType, shareBean);
        }
        if (shared) {
            dismiss();
        }
    }

    /**
     * When write permission is denied, it requests the permission and returns, so this save
     * attempt ends there and continues only through onRequestPermissionsResult. Otherwise it shows
     * the progress dialog and writes the file off the UI thread.
     */
    public void saveImg() {
        if (shareBitmap != null) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_DENIED) {//没有权限申请权限
                // On API 23 and above the platform Activity method is called directly; below that,
                // ActivityCompat handles the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
                }
                return;
            }
            dialog = ProgressDialogUtils.showProgressDialog(activity, dialog, "正在保存...", false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImgInThread();
                }
            }).start();
        }
    }

    /**
     * Returns a directory named after the package under the external storage root, creating it if
     * needed. It returns null when external storage is not mounted or the directory cannot be
     * created.
     */
    public static String getPath(Context context) {
        String path = null;
        //Sd 卡是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //获取根目录
            File rootFile = Environment.getExternalStorageDirectory();
            //包名
            String cachePath = context.getPackageName();
            File file = new File(rootFile, cachePath);
            //文件夹是否存在
            boolean ok = file.exists() || file.mkdir();
            if (ok) {
                //返回文件夹路径
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    public void saveImgInThread() {
        // A random UUID with its dashes removed gives a 32-character hex name (36 characters minus
        // 4 dashes), followed by .png.
        String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";

        File file = new File(getPath(activity), fileName);
        if (file.exists()) {
            return;
        }

        FileOutputStream fos = null;
        try {
            // If createNewFile returns false, nothing is written and no toast appears, but the
            // finally block still closes the progress dialog.
            if (file.createNewFile()) {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // The media scan broadcast makes the new file visible to gallery apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                // This code runs on the worker thread, so toasts are posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCornerText(activity, "图片已保存到本地");
                    }
                });
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCornerText(activity, "保存失败");
                }
            });
        } finally {
            // Runs on success and on failure: the progress dialog is dismissed on the UI thread,
            // and the stream is closed if it was opened.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a grid icon resource id to its share target; the ids are compared in sequence and the
     * first match wins.
     */
    public static PlatformType getPlatformType(int resoureid) {
        if (resoureid == R.mipmap.app_share_icon_qzone) {
            return PlatformType.QZONE;
        } else if (resoureid == R.mipmap.app_share_icon_weibo) {
            return PlatformType.SINA;
        } else if (resoureid == R.mipmap.app_share_icon_link) {
            return null;
        } else if (resoureid == R.mipmap.app_share_icon_moments) {
            return PlatformType.WEIXIN_CIRCLE;
        } else if (resoureid == R.mipmap.app_share_icon_wechat) {
            return PlatformType.WEIXIN;
        } else if (resoureid == R.mipmap.app_share_icon_qq) {
            return PlatformType.QQ;
        } else if (resoureid == R.mipmap.app_share_icon_dingding) {
            return PlatformType.DINGDING;
        }
        return null;
    }

    /**
     * Replaces the link-mode row's items and redraws; bottomAdapter must be created first.
     */
    public void setBottomData(List<XSBBottomGridDialog.GridItem> bottomData) {
        bottomAdapter.setData(bottomData);
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the platform row's items and redraws; topAdapter must be created first.
     */
    public void setTopData(List<XSBBottomGridDialog.GridItem> dataList) {
        topAdapter.setData(dataList);
        topAdapter.notifyDataSetChanged();
    }
}
