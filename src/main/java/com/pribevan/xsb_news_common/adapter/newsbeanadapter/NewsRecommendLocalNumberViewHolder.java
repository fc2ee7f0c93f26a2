/*
 * Shows recommended place-number accounts in pages of eight, with every account on the shown page
 * selected at first. bindData splits recommend_list into pages with modelGroupList, shows page 0
 * and selects all of it. Tapping an item toggles its selection, and the change button moves to the
 * next page cyclically and reselects that whole page. The attention button joins the selection
 * into one comma-separated string, stores it as the clicked view's tag and passes the view on
 * after a login check.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsRecommendLocalNumberViewHolder extends NewsBeanViewHolder {
    RecyclerView rcv_recommend;
    BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> recyclerAdapter;
    /**
     * The beans currently selected; the whole shown page right after a bind or a page change.
     */
    List<NewsLocalNumberBean> chooseLocalNumber;
    final TextView tv_attention;
    /**
     * Pages built by modelGroupList at each bind; currentPos indexes the page on screen.
     */
    List<List<NewsLocalNumberBean>> pagerList;
    int currentPos;
    /**
     * Page size used by modelGroupList.
     */
    int onePagerSize = 8;

    NewsBeanListAdapter.OnAttentionClickListener onAttentionClickListener;

    NewsRecommendLocalNumberViewHolder(final View itemView, int viewType) {
        super(itemView, viewType);
        rcv_recommend = itemView.findViewById(R.id.rcv_recommend);
        chooseLocalNumber = new ArrayList<>();
        tv_attention = itemView.findViewById(R.id.tv_attention);
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NewsCommonUtils.isListEmpty(chooseLocalNumber)) {
                    // List.toString gives "[a, b]" from each bean's toString. For beans printing
                    // as x1 and x2: "[x1, x2]" becomes "x1,x2". The whitespace removal also strips
                    // any spaces inside each bean's own text.
                    String number_codes = chooseLocalNumber.toString();
                    number_codes = number_codes.replace("[", "");
                    number_codes = number_codes.replace("]", "");
                    //去除所有空字符串
                    number_codes = number_codes.replaceAll("\\s*", "");
                    // The listener receives the codes through the view's tag, so the tag must be
                    // set before the call.
                    v.setTag(number_codes);

                    // The listener runs only when checkLogin returns true and a listener has been
                    // set.
                    if (NewsCommonUtils.checkLogin(v.getContext(), 90) && onAttentionClickListener != null) {
                        onAttentionClickListener.onClick(v);
                    }
                }
            }
        });
        // Every item is drawn with the selected icon, which matches bindData and the change button
        // selecting the whole page.
        recyclerAdapter = new BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder>(R.layout.news_item_news_localnumber_recommend_item) {
            @Override
            protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, NewsLocalNumberBean baseBean, int i) {
                ((TextView) baseRecycleViewHolder.getView(R.id.tv_name)).setText(baseBean.name);
                final ImageView img_photo = baseRecycleViewHolder.getView(R.id.civ_header);
                GlideAppUtils.disPlay(img_photo.getContext(), baseBean.url, img_photo, R.mipmap.news_item_news_localnumber_img_default);
                ((ImageView) baseRecycleViewHolder.getView(R.id.img_choose)).setImageResource(R.drawable.place_recommend_selected_btn);
            }
        };
        recyclerAdapter.setOnItemClickListener(new ItemClickListener<NewsLocalNumberBean>() {
            @Override
            public void onItemClick(View v, NewsLocalNumberBean entity, int position) {
                ImageView img_choose = v.findViewById(R.id.img_choose);
                // The selection is toggled by List.contains and remove, which compare beans with
                // equals.
                if (!chooseLocalNumber.contains(entity)) {
                    img_choose.setImageResource(R.drawable.place_recommend_selected_btn);
                    chooseLocalNumber.add(entity);
                } else {
                    img_choose.setImageResource(R.mipmap.place_recommend_unselected_btn);
                    chooseLocalNumber.remove(entity);
                }
                // The attention button is disabled once nothing is selected and enabled again by
                // any new selection.
                tv_attention.setEnabled(!NewsCommonUtils.isListEmpty(chooseLocalNumber));
            }
        });
        rcv_recommend.setAdapter(recyclerAdapter);
        itemView.findViewById(R.id.rtv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page index wraps to 0 after the last page; with 3 pages it goes 0, 1, 2, 0.
                currentPos++;
                if (currentPos == pagerList.size()) {
                    currentPos = 0;
                }
                chooseLocalNumber.clear();
                chooseLocalNumber.addAll(pagerList.get(currentPos));
                recyclerAdapter.setData(pagerList.get(currentPos));
                // Enabled because the whole new page has just been selected.
                tv_attention.setEnabled(true);
            }
        });
    }


    @Override
    public void bindData(int position, NewsBean entity) {
        // Pages are rebuilt at every bind, and the view returns to page 0 with that page fully
        // selected.
        pagerList = modelGroupList(entity.recommend_list);
        int size = pagerList.size();
        currentPos = 0;
        chooseLocalNumber.clear();
        if (size > 0) {
            chooseLocalNumber.addAll(pagerList.get(currentPos));
            recyclerAdapter.setData(pagerList.get(currentPos));
        } else {
            // An empty recommendation list clears the adapter and leaves the selection empty.
            recyclerAdapter.setData(null);
        }
    }

    public NewsRecommendLocalNumberViewHolder setOnAttentionClickListener(NewsBeanListAdapter.OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
        return this;
    }

    /**
     * Splits data into ceil(size / 8) pages as subList views, not copies. For example, 19 items
     * give [0,8), [8,16) and [16,19); 16 items give two full pages; an empty list gives no pages.
     */
    public List<List<NewsLocalNumberBean>> modelGroupList(List<NewsLocalNumberBean> data) {
        List<List<NewsLocalNumberBean>> pagerList = new ArrayList<>();
        int pagerIndex = 0, startIndex = 0, endIndex = onePagerSize;
        int pagerCount = 0;
        if (data.size() % onePagerSize == 0) {
            pagerCount = data.size() / onePagerSize;
        } else {
            pagerCount = data.size() / onePagerSize + 1;
        }
        while (pagerIndex < pagerCount) {
            // Only the last page's end is clamped to data.size(), which keeps a short final page
            // in range.
            if (pagerIndex == pagerCount - 1) {
                endIndex = data.size();
            }
            pagerList.add(data.subList(startIndex, endIndex));
            startIndex = endIndex;
            endIndex += onePagerSize;
            pagerIndex++;
        }
        return pagerList;
    }
}
