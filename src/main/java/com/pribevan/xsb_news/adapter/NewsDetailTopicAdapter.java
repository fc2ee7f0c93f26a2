/*
 * Extends the shared news list adapter with a topic row layout for items whose list_type is 1221,
 * and passes all other items to the base class. Each topic row is tagged under FIRST_STICKY_VIEW
 * by where it sits in its group, which is what a sticky-header mechanism can read. The tag is 1
 * for the first row, 2 when the group name differs from the row above, and 3 when it continues
 * that group: groups A, A, B give 1, 3, 2.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsDetailTopicAdapter extends NewsBeanListAdapter {


    public NewsDetailTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean item = getData().get(position);
        // Only list_type 1221 selects the topic layout, and the base class decides all other view
        // types.
        if (item.list_type == 1221)
            return R.layout.news_item_new_topic;
        return super.getItemViewType(position);
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View v, @LayoutRes int viewType) {
        // Only the topic layout gets TopicViewHolder, and the base class builds the rest.
        if (viewType == R.layout.news_item_new_topic)
            return new TopicViewHolder(v, viewType);
        return super.getViewHolder(v, viewType);
    }

    public class TopicViewHolder extends NewsBeanViewHolder {
        View ll_groupTitle;
        TextView tv_groupName;

        public TopicViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            tv_groupName = (TextView) itemView.findViewById(R.id.tv_groupName);
            ll_groupTitle = itemView.findViewById(R.id.ll_groupTitle);
        }


        @Override
        public void bindData(int layoutPosition, NewsBean bean) {
            String groupName = bean.group_name;
            // Holds the group of the row above, so the tag does not depend on which item this
            // view held before.
            String previousGroupName = layoutPosition > 0
                    ? getData().get(layoutPosition - 1).group_name : null;
            if (layoutPosition == 0) {
                itemView.setTag(R.id.FIRST_STICKY_VIEW, 1);
            } else if (!TextUtils.equals(groupName, previousGroupName)) {
                itemView.setTag(R.id.FIRST_STICKY_VIEW, 2);
            } else {
                itemView.setTag(R.id.FIRST_STICKY_VIEW, 3);
            }
            // Shows the group name of the item now being bound.
            tv_groupName.setText(groupName);
        }
    }
}
