/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters. It returns an empty string
 * for null or empty input, or when MD5 is unavailable.
 */
package com.pribevan.xsb_uploader_video.utils;

import android.support.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * description：MD5摘要工具类
 */

public class Md5Util {

    /**
     * 计算字符串的MD5摘要
     * @param str 待计算的字符串
     * @return  十六进制形式的摘要，输入为空或出错时返回空字符串
     */
    @NonNull
    public static String md5(String str) {
        if (str == null || str.isEmpty()) return "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md.update(str.getBytes());
            StringBuilder hexString = new StringBuilder();
            //迭代每一个字节  如果值小于0,转换为正数
            for (byte b : md.digest()) {
                // Masking maps e.g. byte -1 to 255, giving "ff"; byte 10 gives "a", which the
                // check below pads to "0a".
                String hex = Integer.toHexString(b & 0xFF);
                //字节高位为0 输出一个0
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
