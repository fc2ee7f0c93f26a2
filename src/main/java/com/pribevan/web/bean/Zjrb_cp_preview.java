/*
 * Plain public fields; target is not checked against imageList's size.
 */
package com.pribevan.web.bean;

import java.util.List;

/**
 * 网页调起图片预览：图片列表和当前显示的序号
 */
public class Zjrb_cp_preview {
    public List<String> imageList;
    public int target;
}
