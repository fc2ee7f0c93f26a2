package com.pribevan.community.response;

/**
 * Answer of the place list request of the address picker; the picker only uses its arrival.
 */
public class SubmitCommunityAddressResponse {
}
