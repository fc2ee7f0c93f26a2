package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * Base of the request objects whose public fields become a request's parameters.
 */
public class BaseRequest implements Serializable {
}
