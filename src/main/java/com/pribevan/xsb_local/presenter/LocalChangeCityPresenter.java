/*
 * Requests the list of other cities and saves the city the user picks. Each request carries its
 * own request code, 1 for the list and 2 for the save, so their results can be told apart. A null
 * selection sends nothing.
 */
package com.pribevan.xsb_local.presenter;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsTab;

public class LocalChangeCityPresenter extends IBasePresenter<IBaseView>{

    /**
     * 获取其他城市列表
     */
    public void getOtherCity() {
        v.showProgressDialog("正在加载");
        getHttpData(NewsApiHolder.getService().getOtherCityList(), 1);
    }

    /**
     * 保存所选城市
     */
    public void saveChooseSubordinate(NewsTab mSelectInfo) {
        if (mSelectInfo == null) return;
        SaveChooseSubordinateRequest otherCityBean = new SaveChooseSubordinateRequest();
        otherCityBean.area_id = mSelectInfo.id;
        // The save request's body carries only the selected tab's id as area_id. The whole NewsTab
        // is also handed to createTask along with the view.
        CreateTaskFactory.createTask(v, mSelectInfo, NewsApiHolder.getService().saveChooseSubordinate(otherCityBean), 2);
    }


}
