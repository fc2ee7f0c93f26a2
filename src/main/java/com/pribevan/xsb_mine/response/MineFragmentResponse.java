/*
 * One response type serves both Mine tab calls, so each call fills only some of the fields.
 * config_json is a list of groups, each of them a list of entries, and
 * MineLayoutHelper.applyLayout prunes it in place.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;

import java.util.List;

/**
 * What the Mine tab shows: the account (account detail), or the entries of the page (the mine
 * configuration: config_json holds the mall group, then the list group).
 */
public class MineFragmentResponse extends BaseResponse {
    public MineAccountDetails rst;
    public String feedback_phoneNum;
    public List<List<MineFragmentLayoutBean>> config_json;
    public FunctionSwitcherResponse.AppFeature app_feature;
}
