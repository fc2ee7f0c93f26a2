/*
 * Upload response: code, message, and a nested data object carrying url.
 */
package com.pribevan.web.bean;

/**
 * 文件上传的返回：code 为0时成功，data.url 为文件地址
 */
public class FileResponse {
    public int code;
    public String message;
    public FilePath data;

    public static class FilePath {
        public String url;
    }
}
