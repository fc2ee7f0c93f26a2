/*
 * Carries the agreement answer's two HTML texts in separate fields, one per page.
 */
package com.pribevan.xsb.settings.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The user agreement and the privacy policy, as HTML.
 */
public class AgreementResponse extends BaseResponse {
    public String user_agreement;
    public String privacy_policy;
}
