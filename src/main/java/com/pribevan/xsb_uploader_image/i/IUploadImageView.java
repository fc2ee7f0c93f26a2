/*
 * Adds only a cancel callback to the base MVP view contract.
 */
package com.pribevan.xsb_uploader_image.i;

import com.pribevan.mvp.view.IBaseView;

/**
 * The view UploadImagePresenter reports to.
 */
public interface IUploadImageView extends IBaseView {
    void onUploadImageCanceled();
}
