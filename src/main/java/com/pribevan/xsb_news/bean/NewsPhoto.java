/*
 * Holds one picture of a gallery and its caption as plain public fields.
 */
package com.pribevan.xsb_news.bean;

/**
 * 图集中的一张图
 */
public class NewsPhoto {
    public String image_url;
    public String description;//图片说明
}
