/*
 * Response wrapping the feature flags. MineFragmentResponse reuses the nested AppFeature type for
 * its own app_feature field.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The app's feature switches as the Mine tab reads them.
 */
public class FunctionSwitcherResponse extends BaseResponse {
    public AppFeature app_feature;

    public static class AppFeature {
        /**
         * Grades are shown (the points line then names the grade).
         */
        public boolean yhczdj;
    }
}
