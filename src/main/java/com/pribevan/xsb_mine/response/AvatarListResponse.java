/*
 * Response listing, in portrait_list, the avatars the user may pick from.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.Avatar;

import java.util.List;

public class AvatarListResponse extends BaseResponse {
    public List<Avatar> portrait_list;
}
