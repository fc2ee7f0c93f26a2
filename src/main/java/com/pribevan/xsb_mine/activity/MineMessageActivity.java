/*
 * Message centre screen with four tabs: index 0 hot pushes, 1 replies, 2 notices and 3 association
 * messages. Each tab owns an XRecyclerView and adapter, but all share one LoadingView and one
 * mLoadType. A radio-button click calls showWitchMessage, which shows that tab's list, enlarges
 * and bolds its label, and loads it through loadData. loadData picks the presenter call by index.
 * Results come back through @MvpNetResult methods keyed by request code, which pass the tab index
 * on to getListSuccess or getListFailed.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ThemeUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.AssociateAdapter;
import com.pribevan.xsb_mine.adapter.MessageAdapter;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.adapter.PushNotifiesAdapter;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.PageNavigator;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 *   消息中心 详情
 */

public class MineMessageActivity extends BaseActivity<MineMessagePresenter> {

    @BindView(R2.id.rb_hot)
    RadioButton mRbHot;
    @BindView(R2.id.rb_reply)
    RadioButton mRbReply;
    @BindView(R2.id.rb_notice)
    RadioButton mRbNotice;
    @BindView(R2.id.rb_association)
    RadioButton mRbAssociation;
    @BindView(R2.id.rg_btn)
    RadioGroup mRgBtn;
    @BindView(R2.id.lv_loading)
    LoadingView mLoadingView;
    @BindView(R2.id.rv_association)
    XRecyclerView mRvAssociation;
    @BindView(R2.id.rv_notice)
    XRecyclerView mRvNotice;
    @BindView(R2.id.rv_reply)
    XRecyclerView mRvReply;
    @BindView(R2.id.rv_hot)
    XRecyclerView mRvHot;
    /**
     * One adapter per tab, kept so paging can read the last item and the result handlers can find
     * the right list.
     */
    AssociateAdapter mAssociateListAdapter;
    MessageAdapter mMessageAdapter;
    MineCommentAdapter mCommentAdapter;
    PushNotifiesAdapter mHotListAdapter;

    /**
     * Shared by all four tabs, so only the type of the most recent request is kept.
     */
    LoadType mLoadType;//global loadTyoe
    /**
     * Notice and row picked by the last long press. deleteMessageSuccess removes exactly these
     * once the server confirms.
     */
    MessageWrapper mMessageData;
    int mMessagePosition;
    /**
     * Comment bean read from the tag of the last clicked view in the reply list.
     */
    MineCommentBean mCommentBean;

    @Override
    public void initView(MineMessagePresenter presenter) {
        /*系统推送消息*/
        mRvHot.setAdapter(mHotListAdapter = new PushNotifiesAdapter(R.layout.xsb_mine_item_hot));
        mRvHot.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void loadMore() {
                int itemCount = mHotListAdapter.getItemCount();
                if (itemCount > 0) {
                    // The cast assumes every hot item is a PushNotifiesBean. The last item's
                    // sort_number is the cursor for the next page.
                    PushNotifiesBean pushNotifiesBean = (PushNotifiesBean) mHotListAdapter.getData().get(itemCount - 1);
                    loadData(0, LoadType.MORE, pushNotifiesBean.sort_number);
                }
            }

            @Override
            public void onFlash() {
                loadData(0, LoadType.FLASH, null);
            }
        });
        //设置条目跳转
        mHotListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                //jump
                if (object instanceof PushNotifiesBean) {
                    PushNotifiesBean pushNotifiesBean = (PushNotifiesBean) object;
                    // A hot push opens whatever url it carries.
                    JumpUtils.activityJump(v.getContext(), pushNotifiesBean.url);

                }
            }
        });
        mRvAssociation.setAdapter(mAssociateListAdapter = new AssociateAdapter());
        mRvAssociation.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void loadMore() {
                int itemCount = mAssociateListAdapter.getItemCount();
                if (itemCount > 0) {
                    // Association pages use created_at of the last item as their cursor, not a
                    // sort number.
                    AssociateBean associateBean = (AssociateBean) mAssociateListAdapter.getData().get(itemCount - 1);
                    loadData(3, LoadType.MORE, associateBean.created_at);
                }

            }

            @Override
            public void onFlash() {
                loadData(3, LoadType.FLASH, null);

            }
        });
        mAssociateListAdapter.setOnItemClickListener(new ItemClickListener<AssociateBean>() {

            @Override
            public void onItemClick(View v, AssociateBean item, int position) {
                // Only message types 1, 2, 11 and 12 navigate. For these, an empty url means the
                // original post is gone and only a toast is shown. All other types ignore the
                // click.
                if (item.message_type == 1 || item.message_type == 2 || item.message_type == 11 || item.message_type == 12) {
                    //验证url是否为空，跳转
                    if (TextUtils.isEmpty(item.url)) {
                        ToastUtils.showCornerText(MineMessageActivity.this,"原贴已被删除");
                        return;
                    } else {
                        JumpUtils.activityJump(v.getContext(), item.url);
                    }

                } else {
                    return;
                }
            }
        });
        /*评论*/
        mRvReply.setAdapter(mCommentAdapter = new MineCommentAdapter(true));
        mCommentAdapter.setListener(new NewsCommentHeaderViewHolder.ItemClickListener() {
            @Override
            public void onClick(View v) {
                // A view without the item tag yields null, and the click is then ignored.
                mCommentBean = (MineCommentBean) v.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean != null) {
                    //点赞
                    if (v.getId()==R.id.itl_zan) {
                        // The analytics event is sent before the liked check, so it is sent on
                        // every tap, even a repeated one.
                        presenter.swMaiMaZanEvent(mCommentBean);
                        // A comment already liked only gets a toast, with no request and no count
                        // change.
                        if (mCommentBean.liked) {
                            ToastUtils.showRectText(MineMessageActivity.this,getString(R.string.xsb_mine_comment_already_zan));
                            return;
                        } else {
                            // Optimistic update: a count of 4 shows 5 and the heart turns on
                            // before the zan request is sent. A failed request does not undo it
                            // here.
                            mCommentBean.liked = true;
                            mCommentBean.like_count++;
                        }
                        mCommentAdapter.notifyDataSetChanged();
                        presenter.zan(mCommentBean.id);
                    } else if (v.getId() == R.id.rtv_content) {//跳转评论详情
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", mCommentBean.nick_name);
                        bundle.putString("id", mCommentBean.channel_article_id);
                        // Opens the reply page with this comment as the parent, under the same
                        // article.
                        bundle.putString("parent_id", mCommentBean.id);//父id是当前位置
                        PageNavigator.navigateWithBundle(MineMessageActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                    } else if (v.getId() == R.id.ll_article) {
                        //查看原贴
                        if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                            NewsBean newsBean = new NewsBean();
                            newsBean.id = mCommentBean.channel_article_id;
                            newsBean.url = mCommentBean.url;
                            ViewUtils.openNews(newsBean,getMyContext());
                        }

                    }
                }
            }

            @Override
            public void onLongClick(View v, NewsCommentBean newsCommentBean, int position) {

            }
        });
        mRvReply.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void loadMore() {
                int itemCount = mCommentAdapter.getItemCount();
                if (itemCount > 0) {
                    NewsCommentBean newsCommentBean =mCommentAdapter.getData().get(itemCount - 1);
                    // Reply pages parse the last comment's string sort_number into the Long
                    // cursor.
                    loadData(1, LoadType.MORE, Long.parseLong(newsCommentBean.sort_number));
                }

            }

            @Override
            public void onFlash() {
                loadData(1, LoadType.FLASH, null);

            }
        });

        /*系统通知*/
        mRvNotice.setAdapter(mMessageAdapter = new MessageAdapter(R.layout.xsb_mine_adapter_notice_item, new MessageAdapter.MessageLongClickListener() {
            @Override
            public void onMessageLongClick(MessageWrapper data, int position) {
                // Remembered for deleteMessageSuccess, since the delete response itself carries
                // only a BaseResponse.
                mMessageData = data;
                mMessagePosition = position;
                XSBDialog.createDialog(MineMessageActivity.this,
                        getString(R.string.xsb_mine_message_notice_delete), null,
                        getString(R.string.xsb_mine_cancel), getString(R.string.xsb_mine_delete))
                        .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(XSBDialog xsbDialog, boolean isOkAction) {
                                // The dialog closes on either button. Only the delete button sends
                                // the analytics event and the delete request.
                                xsbDialog.dismiss();
                                if (isOkAction) {
                                    //埋点
                                    presenter.swMaiMaEvent("“消息中心”→长按点击删除（Android）","AppTabClick","A0032","消息中心页","长按删除");
                                    // Deletes by the notice's own id. The result arrives through
                                    // the request-code 3 handlers.
                                    presenter.deleteMessage(data.account_notice_dto.id);
                                }
                            }
                        }).show();
            }
        }));
        mRvNotice.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void loadMore() {
                int itemCount = mMessageAdapter.getItemCount();
                if (itemCount > 0) {
                    MessageWrapper messageWrapper = (MessageWrapper) mMessageAdapter.getData().get(itemCount - 1);
                    Message messageBean = messageWrapper.account_notice_dto;
                    // Notice pages use the push_time of the last notice as their cursor.
                    loadData(2, LoadType.MORE, messageBean.push_time);
                }
            }

            @Override
            public void onFlash() {
                loadData(2, LoadType.FLASH, null);
            }
        });
        // The starting tab comes from the intent's "type" extra, with -1 treated as absent and
        // mapped to tab 0. performClick runs the @OnClick handler, which shows the tab and starts
        // its first load.
        int type = JumpUtils.getInt("type",getIntent());
        getView(type==-1?0:type).performClick();
        // Each of the four tab buttons gets the current theme applied.
        ThemeUtils.from(this).applyTheme(mRbNotice);
        ThemeUtils.from(this).applyTheme(mRbReply);
        ThemeUtils.from(this).applyTheme(mRbHot);
        ThemeUtils.from(this).applyTheme(mRbAssociation);

    }
    /**
     * Title_18 is used for the selected tab, Caption_16 for the rest.
     */
    public int getTextSizeResId(boolean isSelector){
       return isSelector? R.dimen.xsb_textSize_Title_18:R.dimen.xsb_textSize_Caption_16;
    }
    /**
     * Index outside 0 to 3 hides every list and bolds no label, yet loadData still fetches the hot
     * list.
     */
    public void showWitchMessage(int type) {
        ViewUtils.setVisible(mRvHot, type==0?View.VISIBLE:View.GONE);
        ViewUtils.setVisible(mRvReply, type==1?View.VISIBLE:View.GONE);
        ViewUtils.setVisible(mRvNotice, type==2?View.VISIBLE:View.GONE);
        ViewUtils.setVisible(mRvAssociation, type==3?View.VISIBLE:View.GONE);

        // getDimension returns pixels, so the size is set in PX to avoid scaling it a second time.
        mRbHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getTextSizeResId(type==0)));
        mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getTextSizeResId(type==1)));
        mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getTextSizeResId(type==2)));
        mRbAssociation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getTextSizeResId(type==3)));//使用资源文件了

        mRbHot.getPaint().setFakeBoldText(type==0);
        mRbReply.getPaint().setFakeBoldText(type==1);
        mRbNotice.getPaint().setFakeBoldText(type==2);
        mRbAssociation.getPaint().setFakeBoldText(type==3);

        // Every tab switch reloads that tab from its first page with the loading view, even if it
        // already holds rows.
        loadData(type, LoadType.LOAD, null);
    }

    /**
     * Any index other than 1, 2 or 3 falls back to the hot button.
     */
    public TextView getView(int type) {
        TextView view = null;
        if (type == 3) {
            view = mRbAssociation;
        } else if (type == 1) {
            view = mRbReply;
        } else if (type == 2) {
            view = mRbNotice;
        } else {
            view = mRbHot;
        }
        return view;
    }

    @OnClick({R2.id.rb_reply, R2.id.rb_notice, R2.id.rb_hot, R2.id.rb_association})
    public void onCheckedChanged(View view) {
        // Any clicked id other than the reply, notice or association button selects the hot tab.
        if (view.getId() == R.id.rb_reply) {
            showWitchMessage(1);
        } else if (view.getId() == R.id.rb_notice) {
            showWitchMessage(2);
        } else if (view.getId() == R.id.rb_association) {
            showWitchMessage(3);
        } else {
            showWitchMessage(0);
        }

    }

    private void loadData(int type, LoadType loadType, Long sort_number) {//combine loading dialog parameter
        String loadingText = getString(R.string.xsb_mine_loading);
        // The type is stored before the request so the shared result handlers finish the right
        // list state.
        mLoadType = loadType;
        if (loadType == LoadType.LOAD) {//load 状态下才显示loading效果,进入页面时显示
            mLoadingView.startLoading(loadingText);
        }
        // Index 1 fetches replies, 2 notices, 3 associations, and anything else the hot list.
        if (type == 1) {
            presenter.getMyReplyList(sort_number);
        } else if (type == 2) {
            presenter.getMessageList(sort_number);
        } else if (type == 3) {
            presenter.getAssociateList(sort_number);
        } else {
            presenter.getHotList(sort_number);
        }
    }

    /**
     * Request codes: 4 is hot, 5 is association, 1 is notices and 3 is delete. The reply handlers
     * use the annotation's default code.
     */
    @MvpNetResult(netRequestCode = 4)
    public void getHotListSuccess(HotResponse hotResponse) {
        getListSuccess(0, hotResponse.push_notifies);
    }

    @MvpNetResult(netRequestCode = 4, isSuccess = false)
    public void getHotListFailed(String message, int code) {
        getListFailed(0, message, code);
    }

    @MvpNetResult(netRequestCode = 5)
    public void geAssociateListSuccess(AssociateResponse associateResponse) {
        getListSuccess(3, associateResponse.message_list);
    }

    @MvpNetResult(netRequestCode = 5, isSuccess = false)
    public void getAssociateListFailed(String message, int code) {
        getListFailed(3, message, code);
    }

    /**
     * No request code is given, so the default code routes the reply-list results here.
     */
    @MvpNetResult()
    public void getReplyListSuccess(MineCommentResponse commentResponse) {
        getListSuccess(1, commentResponse.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getReplyListFailed(String message, int code) {
        getListFailed(1, message, code);
    }


    @MvpNetResult(netRequestCode = 1)
    public void getMessageListSuccess(MessageResponse messageResponse) {
        getListSuccess(2, messageResponse.notice_list);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getMessageListFailed(String message, int code) {
        getListFailed(2, message, code);
    }


    @MvpNetResult(netRequestCode = 3)
    public void deleteMessageSuccess(BaseResponse baseResponse) {
        // Removes the notice remembered at the long press that opened the confirm dialog.
        mMessageAdapter.removeMessage(mMessageData, mMessagePosition);
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void deleteMessageFailed(String message, int code) {
        // A failed delete leaves the list unchanged and only shows the server's message.
        ToastUtils.showRectText(MineMessageActivity.this, message);
    }


    private void getListSuccess(int type, List list) {
        // The tab index picks the adapter and list with the same mapping as loadData: 1 is
        // replies, 2 notices, 3 associations, and anything else hot.
        BaseRecyclerAdapter adapter = type == 1 ? mCommentAdapter : type == 2 ? mMessageAdapter : type == 3 ? mAssociateListAdapter : mHotListAdapter;
        XRecyclerView xrv = type == 1 ? mRvReply : type == 2 ? mRvNotice : type == 3 ? mRvAssociation : mRvHot;
        // Unlike the base list screen, rows already shown also count. An empty refresh on a tab
        // that holds rows still goes to notifyComplete. The empty page appears only when the
        // adapter and the new list are both empty. For example, on the hot tab it is titled "暂无"
        // plus the hot tab's name.
        if (adapter.getItemCount() != 0 || (list != null && list.size() != 0)) {
            // Whether more pages exist is judged by MineLayoutHelper from the list just received.
            xrv.notifyComplete(mLoadType, list, MineLayoutHelper.hasMore(list));
            mLoadingView.stopLoading();
        } else {
            MineLayoutHelper.showState(mLoadingView, 0, R.mipmap.defaultpage_news, "暂无" + getString(type == 1 ? R.string.xsb_mine_message_reply : type == 2 ? R.string.xsb_mine_message_notice : type == 3 ? R.string.xsb_mine_message_association : R.string.xsb_mine_message_hot), null, null);
        }
    }

    protected void getListFailed(int type, String msg, int stateCode) {
        XRecyclerView xrv = type == 1 ? mRvReply : type == 2 ? mRvNotice : type == 3 ? mRvAssociation : mRvHot;
        // Stops the indicator on this tab's list only. The shared loading view then shows the
        // error.
        xrv.stopFlashOrLoad(mLoadType);
        MineLayoutHelper.showState(mLoadingView, stateCode, R.mipmap.defaultpage_news, msg, null, new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                // Retry reloads the same tab that failed, using the captured index, from its first
                // page.
                loadData(type, LoadType.LOAD, null);
                return true;
            }
        });
    }
}
