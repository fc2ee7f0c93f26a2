package com.pribevan.xsb.choiceview;

import android.widget.Checkable;

/**
 * An item of a choice list that can be checked.
 */
public interface ChoiceItem extends Checkable {
}
