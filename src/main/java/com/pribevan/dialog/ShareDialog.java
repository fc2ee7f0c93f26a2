/*
 * Bottom share sheet with two rows of share targets and, when a card image URL is supplied, a card
 * section where the user picks link sharing or card sharing. Callers store the card with showCard
 * or showCardLink and the rows with setTopData and setBottomData. initView builds the adapters,
 * binds the views, re-applies the stored card and title, and loads the card image with Glide.
 * Choosing card mode swaps the bottom row to a single save item, and tapping the card opens
 * PreviewImgDialog. Item clicks are passed to the caller's listeners together with this dialog.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.SaveImageCallback;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享显示层
 */

public class ShareDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {
    /**
     * Link title from showCardLink. initView applies it, but a newsDetailBean title set later in
     * initView takes its place.
     */
    String title;
    RecyclerView topRecyclerView;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> topAdapter;
    ItemClickListener<XSBBottomGridDialog.GridItem> topOnItemClickListener;
    RecyclerView bottomRecyclerView;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomAdapter;
    /**
     * Holds the single save-to-local item. It is built in initView only when cardImgUrl is
     * non-empty, and it is swapped into bottomRecyclerView when card mode is chosen.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomSaveCardAdapter;
    ItemClickListener<XSBBottomGridDialog.GridItem> bottomOnItemClickListener;
    TextView tv_cancel;

    View fl_shareCard;
    ImageView img_shareCard;
    TextView tv_shareLinkTypeFrom;//分享来源标题
    View ll_cardRight;
    View ll_cardLeft;

    TextView tv_shareLinkTypeTitle;

    ImageView img_rightChoose;
    ImageView img_leftChoose;
    View ll_shareCard;
    /**
     * False for link sharing and true after the left card option is tapped; it starts false, so
     * the dialog opens in link mode.
     */
    boolean isShareCard;
    NewsDetailBean newsDetailBean;
    /**
     * Once set through showCard or showCardLink, this holds only the part before the first comma:
     * "a.jpg,b.jpg" becomes "a.jpg".
     */
    String cardImgUrl;

    public ShareDialog(Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_share_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void loadCardUrl() {

    }

    /**
     * Values stored earlier by showCard and showCardLink are applied here, because their target
     * views do not exist before this runs.
     */
    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        topRecyclerView = (RecyclerView) findViewById(R.id.topRecyclerView);
        tv_shareLinkTypeTitle = (TextView) findViewById(R.id.tv_shareLinkTypeTitle);
        // Both rows use the same item layout and binding; only their click forwarding differs.
        topAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem gridItem, int position) {
                initViewHolderItem(holder, gridItem);
            }

        };
        topRecyclerView.setAdapter(topAdapter);
        // Adds the dialog as a fourth argument to the adapter's callback. The caller's listener is
        // read at click time, so it may be set after initView.
        topAdapter.setOnItemClickListener(new com.pribevan.listener.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem gridItem, int position) {
                if (topOnItemClickListener != null) {
                    topOnItemClickListener.onItemClick(view, gridItem, position, ShareDialog.this);
                }
            }
        });

        bottomRecyclerView = (RecyclerView) findViewById(R.id.bottomRecyclerView);
        bottomAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem gridItem, int position) {
                initViewHolderItem(holder, gridItem);
            }

        };
        bottomRecyclerView.setAdapter(bottomAdapter);
        // Forwards to bottomOnItemClickListener, which is read at click time like the top row's.
        // This covers only the regular bottom row, not the save row.
        bottomAdapter.setOnItemClickListener(new com.pribevan.listener.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem gridItem, int position) {
                if (bottomOnItemClickListener != null) {
                    bottomOnItemClickListener.onItemClick(view, gridItem, position, ShareDialog.this);
                }
            }
        });

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        ll_cardRight = findViewById(R.id.ll_cardRight);
        ll_cardLeft = findViewById(R.id.ll_cardLeft);
        fl_shareCard = findViewById(R.id.fl_shareCard);
        img_shareCard = (ImageView) findViewById(R.id.img_shareCard);
        img_rightChoose = (ImageView) findViewById(R.id.img_rightChoose);
        // The right option selects link sharing: it restores the regular bottom row and clears
        // isShareCard. img_leftChoose is found further down, but clicks arrive only after initView
        // returns.
        if (img_rightChoose != null) {
            img_rightChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_rightChoose.setImageResource(R.drawable.news_share_card_select_btn);
                    img_leftChoose.setImageResource(R.drawable.news_share_card_unselect_btn);
                    ll_cardRight.setBackgroundResource(R.drawable.news_share_dialog_card_right_selector);
                    ll_cardLeft.setBackgroundResource(R.drawable.news_share_dialog_card_left_normal);
                    bottomRecyclerView.setAdapter(bottomAdapter);
                    isShareCard = false;

                }

            });
        }

        // The left option selects card sharing: the bottom row then shows only the save item.
        img_leftChoose = (ImageView) findViewById(R.id.img_leftChoose);
        if (img_leftChoose != null) {
            img_leftChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_leftChoose.setImageResource(R.drawable.news_share_card_select_btn);
                    img_rightChoose.setImageResource(R.drawable.news_share_card_unselect_btn);
                    ll_cardLeft.setBackgroundResource(R.drawable.news_share_dialog_card_left_selector);
                    ll_cardRight.setBackgroundResource(R.drawable.news_share_dialog_card_right_normal);
                    bottomRecyclerView.setAdapter(bottomSaveCardAdapter);
                    isShareCard = true;

                }

            });
        }
        tv_shareLinkTypeFrom = (TextView) findViewById(R.id.tv_shareLinkTypeFrom);
        if (tv_shareLinkTypeFrom != null) {
            // Fills the share-source format string with the app name.
            tv_shareLinkTypeFrom.setText(tv_shareLinkTypeFrom.getResources().getString(R.string.news_share_dialog_shareFrom,
                    tv_shareLinkTypeFrom.getResources().getString(R.string.app_name)));
        }

        ll_shareCard = findViewById(R.id.ll_shareCard);
        // An empty card URL hides the whole card section. Otherwise showCard runs again with the
        // stored values, so the title reaches tv_shareLinkTypeTitle, which did not exist when
        // callers first called it.
        if (TextUtils.isEmpty(cardImgUrl)) {
            MediaUtils.setVisible(ll_shareCard, View.GONE);
        } else {
            MediaUtils.setVisible(ll_shareCard, View.VISIBLE);
            showCard(cardImgUrl, newsDetailBean);
            if (!TextUtils.isEmpty(title)) {
                if (tv_shareLinkTypeTitle != null && !TextUtils.isEmpty(title)) {
                    tv_shareLinkTypeTitle.setText(title);
                }
            }
            loadCardUrl();
        }

        // The card image is shown only when a URL exists.
        MediaUtils.setVisible(img_shareCard, !TextUtils.isEmpty(cardImgUrl) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(cardImgUrl) && img_shareCard != null) {
            // The save row holds exactly one item, so any click on it saves the card.
            List<XSBBottomGridDialog.GridItem> data = new ArrayList<XSBBottomGridDialog.GridItem>();
            data.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_save_icon, "保存到本地"));

            bottomSaveCardAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(data, R.layout.news_share_itemlayout_vertical) {
                @Override
                protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem gridItem, int position) {
                    initViewHolderItem(holder, gridItem);
                }

            };
            bottomSaveCardAdapter.setOnItemClickListener(new com.pribevan.listener.ItemClickListener<XSBBottomGridDialog.GridItem>() {
                @Override
                public void onItemClick(View view, XSBBottomGridDialog.GridItem gridItem, int position) {
                    saveImg(img_shareCard);
                }

            });

            // Uses the text before the first comma, matching the trimming done in showCard.
            String imgUrl = cardImgUrl;
            if (cardImgUrl != null && cardImgUrl.contains(",")) {
                imgUrl = cardImgUrl.split(",")[0];
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                com.bumptech.glide.Glide.with(img_shareCard).load(imgUrl).apply(new com.bumptech.glide.request.RequestOptions().override(Integer.MIN_VALUE).fitCenter()).into(img_shareCard);
            }
        }

        // Tapping the card opens a full-screen preview of the same first URL; nothing happens when
        // the URL is empty.
        fl_shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl = cardImgUrl;
                if (cardImgUrl != null && cardImgUrl.contains(",")) {
                    imgUrl = cardImgUrl.split(",")[0];
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Built on the unwrapped context from getActivityContext rather than on this
                    // dialog's themed context.
                    PreviewImgDialog previewImgDialog = new PreviewImgDialog(getActivityContext(v));
                    previewImgDialog.showCard(imgUrl);
                    previewImgDialog.show();
                }
            }

        });

        // Runs last, so a newsDetailBean title replaces a title from showCardLink.
        if (tv_shareLinkTypeTitle != null && newsDetailBean != null) {
            tv_shareLinkTypeTitle.setText(newsDetailBean.doc_title);
        }
        initWindow(getWindow());
    }

    /**
     * Unwraps one level only. If the view's context is a ContextThemeWrapper, its base context is
     * returned; otherwise the view's own context is returned.
     */
    public Context getActivityContext(View v) {
        Context showContext;
        if (v.getContext() instanceof ContextThemeWrapper) {
            showContext = ((ContextThemeWrapper) v.getContext()).getBaseContext();
        } else {
            showContext = v.getContext();
        }
        return showContext;
    }

    /**
     * Sets each item's width to a fifth of the screen width minus 10. A screen 1080 wide gives
     * 1080 / 5 - 10 = 206 per item, and integer division drops any remainder.
     */
    public void initViewHolderItem(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item) {
        View ll_parent = holder.getView(R.id.ll_parent);
        int width = ScreenUtils2.getScreenWidth(ll_parent.getContext()) / 5 - 10;
        ViewGroup.LayoutParams layoutParams = ll_parent.getLayoutParams();
        layoutParams.width = width;
        ll_parent.setLayoutParams(layoutParams);
        ImageView img_itemLeft = (ImageView) holder.getView(R.id.civ_itemLayout_left);
        TextView tv_itemTitle = (TextView) holder.getView(R.id.rtv_itemLayout_title);
        img_itemLeft.setImageResource(item.imageRes);
        tv_itemTitle.setText(item.title);
    }

    /**
     * Anchors the sheet at the bottom, at full width and only as tall as its content.
     */
    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public RecyclerView getTopRecyclerView() {
        return topRecyclerView;
    }

    public RecyclerView getBottomRecyclerView() {
        return bottomRecyclerView;
    }

    /**
     * Returns the part before the first comma, or null when no URL was ever set.
     */
    public String getCardImgUrl() {
        if (cardImgUrl != null && cardImgUrl.contains(",")) {
            return cardImgUrl.split(",")[0];
        }
        return cardImgUrl;
    }

    /**
     * topAdapter is created in initView, so this must be called after the views are built.
     */
    public void setTopData(List<XSBBottomGridDialog.GridItem> data) {
        topAdapter.setData(data);
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Has the same precondition as setTopData. It replaces only the regular bottom row, not the
     * save row.
     */
    public void setBottomData(List<XSBBottomGridDialog.GridItem> data) {
        bottomAdapter.setData(data);
        bottomAdapter.notifyDataSetChanged();
    }

    public void setTopOnItemClickListener(ItemClickListener<XSBBottomGridDialog.GridItem> topOnItemClickListener) {
        this.topOnItemClickListener = topOnItemClickListener;
    }

    public void setBottomOnItemClickListener(ItemClickListener<XSBBottomGridDialog.GridItem> bottomOnItemClickListener) {
        this.bottomOnItemClickListener = bottomOnItemClickListener;
    }

    /**
     * Stores the first comma-separated URL and the news bean. The title is set now only if the
     * view already exists; otherwise initView applies it. A null imgUrl leaves cardImgUrl null,
     * which hides the card section.
     */
    public void showCard(String imgUrl, NewsDetailBean newsDetailBean) {
        if (imgUrl != null && imgUrl.contains(",")) {
            cardImgUrl = imgUrl.split(",")[0];
        } else {
            cardImgUrl = imgUrl;
        }
        this.newsDetailBean = newsDetailBean;
        if (tv_shareLinkTypeTitle != null && newsDetailBean != null) {
            tv_shareLinkTypeTitle.setText(newsDetailBean.doc_title);
        }
    }

    /**
     * The URL is always stored, but the title is stored only when both imgUrl and title are
     * non-empty; for example, a title passed with an empty URL is dropped.
     */
    public void showCardLink(String imgUrl, String title) {
        if (imgUrl != null && imgUrl.contains(",")) {
            cardImgUrl = imgUrl.split(",")[0];
        } else {
            cardImgUrl = imgUrl;
        }
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(title)) {
            this.title = title;
            if (tv_shareLinkTypeTitle != null && !TextUtils.isEmpty(title)) {
                tv_shareLinkTypeTitle.setText(title);
            }
        }
    }

    public boolean isShareCard() {
        return isShareCard;
    }

    /**
     * Has effect only for request code 700, when a card URL and image view exist and the first
     * result is granted; it then saves the card. An empty result array does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!TextUtils.isEmpty(cardImgUrl) && img_shareCard != null && 700 == requestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImg(img_shareCard);
            }
        }
    }

    /**
     * The image view supplies only the context for MediaUtils.saveImage; the URL comes from
     * cardImgUrl. The sheet is dismissed once the save callback reports a path.
     */
    public void saveImg(ImageView img_shareCard) {
        String imgUrl = cardImgUrl;
        if (cardImgUrl != null && cardImgUrl.contains(",")) {
            imgUrl = cardImgUrl.split(",")[0];
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            MediaUtils.saveImage(getActivityContext(img_shareCard), imgUrl, new SaveImageCallback() {

                @Override
                public void hasSaved(String path) {
                    ShareDialog.this.dismiss();
                }

            });
        }
    }
}
