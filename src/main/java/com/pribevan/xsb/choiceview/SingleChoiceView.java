/*
 * Rows are inflated from one layout per title, and their check icons are kept in a list by
 * position, so checking swaps the selected and unselected drawables across that list. Nothing is
 * checked until a row is tapped or setChecked is called. Only taps notify the listener, and only
 * when the checked row changes.
 */
package com.pribevan.xsb.choiceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb.settingview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of titled rows of which exactly one is checked; tapping a row checks it.
 */
public class SingleChoiceView extends LinearLayout {
    /**
     * Check icons by row position; index i is the row for titles.get(i).
     */
    private final List<ImageView> mChecks = new ArrayList<>();
    /**
     * -1 means no row is checked.
     */
    private int mCheckedPosition = -1;
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    public SingleChoiceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * One row per title, none checked.
     */
    public void setChoices(List<String> titles) {
        // Rebuilding drops the old rows and their icons, so positions restart at 0.
        removeAllViews();
        mChecks.clear();
        mCheckedPosition = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.size(); i++) {
            // Inflated with this as parent but not attached, so the row gets this layout's params
            // before addView.
            View row = inflater.inflate(R.layout.choice_view_item_h, this, false);
            ((TextView) row.findViewById(R.id.setting_view_check_item_title)).setText(titles.get(i));
            // The row layout's icon is hidden and not used here.
            row.findViewById(R.id.setting_view_check_item_icon).setVisibility(GONE);
            ImageView check = row.findViewById(R.id.setting_view_check_item_check);
            check.setImageResource(R.drawable.setting_item_unselect_btn);
            mChecks.add(check);
            // A final copy of i for the click listener to capture.
            final int position = i;
            row.findViewById(R.id.setting_view_check_item_container).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-tapping the checked row does nothing, so the listener hears only real
                    // changes. The view is updated before the listener runs, so getCheckedPosition
                    // already returns the new row.
                    if (position != mCheckedPosition) {
                        setChecked(position);
                        if (mListener != null) {
                            mListener.onCheckedChanged(position);
                        }
                    }
                }
            });
            addView(row);
        }
    }

    /**
     * Checks the row at position and unchecks the others; a position out of range unchecks all.
     */
    public void setChecked(int position) {
        // Example: with three rows, setChecked(5) or setChecked(-2) stores -1 and shows every row
        // unchecked; this method never calls the listener.
        mCheckedPosition = position >= 0 && position < mChecks.size() ? position : -1;
        for (int i = 0; i < mChecks.size(); i++) {
            mChecks.get(i).setImageResource(i == mCheckedPosition ? R.drawable.setting_item_select_btn : R.drawable.setting_item_unselect_btn);
        }
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
