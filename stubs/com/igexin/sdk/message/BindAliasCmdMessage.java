package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's BindAliasCmdMessage (the SDK is not served): the result of a command,
 * with its serial number and result code (action 10010).
 */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(10010);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
