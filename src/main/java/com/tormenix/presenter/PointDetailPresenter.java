/*
 * Formats point-record timestamps for display and requests the point detail list through the
 * inherited getHttpData. displayTime gives a short day label and displayTimeByMS a day label plus
 * clock time, both in the device's default time zone.
 */
package com.tormenix.presenter;

import com.tormenix.reqeustparams.PointDetailParams;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import app.member.MemberApiProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PointDetailPresenter extends IBasePresenter<IBaseView> {

    private boolean isToday(long time) {
        // Compares calendar days by formatting both instants as yyyyMMdd strings, so any two times
        // on the same local date match whatever their hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String timeStamp = sdf.format(time);
        String today = sdf.format(new Date());
        return timeStamp.equalsIgnoreCase(today);
    }

    public String displayTime(long millis) {
        if (isToday(millis)) {
            return "今天";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return simpleDateFormat.format(millis);
    }
    public String displayTimeByMS(long time){

        // Zero is treated as no timestamp and yields null, which callers must handle.
        if(time == 0){
            return null;
        }
        SimpleDateFormat todayFormart = new SimpleDateFormat("HH:mm", Locale.CHINA);
        SimpleDateFormat dateFormart = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);

        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(time);
        int dayOfCall = cal.get(Calendar.DAY_OF_YEAR);
        int yearOfCall = cal.get(Calendar.YEAR);

        // Yesterday is only detected within one year: a time on the last day of the previous year
        // has a different YEAR and a DAY_OF_YEAR of 365 or 366 against today's 1, so it falls
        // through to the full date form.
        if (today == dayOfCall && year == yearOfCall) {
            return String.format("今天 %s", todayFormart.format(time));
        } else if (today - dayOfCall == 1 && year == yearOfCall) {
            return String.format("昨天 %s", todayFormart.format(time));
        } else {
            return dateFormart.format(time);
        }
    }

    public void getPointDetail(PointDetailParams params) {
        getHttpData(MemberApiProvider.getApi().getPointDetail(params), 1);
    }
}
