/*
 * Folds in onMeasure: children are measured normally, then the reported height is cut to
 * limitHeight while not expanded. Lines below the limit are therefore clipped rather than removed.
 * Every state change updates the bound button's icon and requests a new layout, so the cut is
 * applied or lifted.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Vertical list of lines that can fold to limitHeight px. A bound button toggles between folded
 * and open and shows expandIcon while folded, retractIcon while open. Without a limit nothing is
 * folded.
 */
public class ExpandLinearLayout extends LinearLayout {
    /**
     * -1 means no limit; onMeasure only clamps when this is 0 or more.
     */
    private int limitHeight = -1;
    private boolean expanded;
    private ImageView button;
    private int retractIcon;
    private int expandIcon;

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Folds to the given height (0 hides the lines) until expanded.
     */
    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        // A new limit always starts folded, whatever the state was before.
        expanded = false;
        updateButton();
        requestLayout();
    }

    public void bindExpandButton(ImageView button, int retractIcon, int expandIcon) {
        this.button = button;
        this.retractIcon = retractIcon;
        this.expandIcon = expandIcon;
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(!expanded);
                }
            });
        }
        updateButton();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateButton();
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void updateButton() {
        // Icons of 0 mean none were given, so the image is left as it is; a null button skips this
        // as well.
        if (button != null && retractIcon != 0 && expandIcon != 0) {
            button.setImageResource(expanded ? retractIcon : expandIcon);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only taller content is cut: with a 300px limit, 600px of lines measure as 300, while
        // 200px stay 200.
        if (!expanded && limitHeight >= 0 && getMeasuredHeight() > limitHeight) {
            setMeasuredDimension(getMeasuredWidth(), limitHeight);
        }
    }
}
