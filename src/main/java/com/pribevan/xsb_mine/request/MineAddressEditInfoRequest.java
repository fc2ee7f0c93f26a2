/*
 * Request body with no constructor: the contact name, phone number and delivery address are set
 * field by field.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The account's delivery contact and address.
 */
public class MineAddressEditInfoRequest extends BaseRequest {
    public String contact_person;
    public String contact_number;
    public String delivery_address;
}
