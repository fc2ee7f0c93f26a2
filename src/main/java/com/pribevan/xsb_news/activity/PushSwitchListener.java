/*
 * Forwards each push switch toggle to the presenter, passing the checked state twice along with
 * the id of the activity's current localNumberBean.
 */
package com.pribevan.xsb_news.activity;

import android.widget.CompoundButton;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

   final private LocalNumberHeaderBindListener bindListener;

   PushSwitchListener(LocalNumberHeaderBindListener bindListener){
       this.bindListener=bindListener;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        bindListener.presenter.push(isChecked,bindListener.activity.localNumberBean.id,isChecked);

    }
}
