/*
 * Public fields mirror the page's upload request. toString lists the mode, file, name, service url
 * and input name, but leaves out extend and _cp_event.
 */
package com.pribevan.web.bean;

/**
 * 网页调起上传本地文件：default/xsb 模式传到 serviceurl（文件参数名 inputname，extend 为附加参数JSON），
 * 其它模式按视频上传
 */
public class Zjrb_cp_fileUpload {
    public String uploadMode;
    public String localfile;
    public String filename;
    public String serviceurl;
    public String inputname;
    public String extend;
    public String _cp_event;

    @Override
    public String toString() {
        return "Zjrb_cp_fileUpload{uploadMode='" + uploadMode + "', localfile='" + localfile + "', filename='" + filename
                + "', serviceurl='" + serviceurl + "', inputname='" + inputname + "'}";
    }
}
