/*
 * Shows article attachments as rows with a name, a formatted size and a type icon, and opens a
 * preview screen when a row is tapped. showFileImg maps the file_type extension to an icon and
 * defers to isImage for picture formats. setViewData passes the whole Appendix as a Parcelable
 * under appendixKey. Both helpers are static and use no adapter state.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.Appendix;

public class NewsDetailAppendixAdapter extends BaseRecyclerAdapter<Appendix,BaseRecycleViewHolder>{
    public NewsDetailAppendixAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Bundle key under which the tapped Appendix travels. Any screen reading the attachment back
     * needs this same key.
     */
    public static final String appendixKey = "appendixKey";
    /**
     * Returns true for a fixed set of picture extensions, most compared ignoring case. A null or
     * unlisted type returns false, because String.equalsIgnoreCase(null) is false.
     */
    public static boolean isImage(String fileType) {
        if ("webp".equalsIgnoreCase(fileType)) {
            return true;
        } else if ("jpg".equalsIgnoreCase(fileType)) {
            return true;
        } else if ("jpeg".equalsIgnoreCase(fileType)) {
            return true;
        } else if ("jpe".equalsIgnoreCase(fileType)) {
            return true;
        } else if ("png".equalsIgnoreCase(fileType)) {
            return true;
        } else if ("ico".equals(fileType)) {
            return true;
        } else if ("gif".equalsIgnoreCase(fileType)) {
            return true;
        } else if ("bmp".equalsIgnoreCase(fileType)) {
            return true;
        }
        return false;
    }

    /**
     * Walks the chain from top to bottom, so the first matching extension wins. For example,
     * "DOCX" gets the word icon, "png" falls through to isImage and gets the picture icon, and
     * null or an unlisted type such as "7z" ends at the unknown icon. Several extensions share one
     * icon, such as doc and docx, or zip and rar.
     */
    public static void showFileImg(ImageView fileImg, String fileType) {
        if ("doc".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_word_icon);
        } else if ("docx".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_word_icon);
        } else if ("xsl".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_excel_icon);
        } else if ("xls".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_excel_icon);
        } else if ("xlsx".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_excel_icon);
        } else if ("xsn".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_excel_icon);
        } else if ("ppt".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_ppt_icon);
        } else if ("pptx".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_ppt_icon);
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_pdf_icon);
        } else if ("txt".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_txt_icon);
        } else if ("zip".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_zip_icon);
        } else if ("rar".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_zip_icon);
        } else if (isImage(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_pic_icon);
        } else if ("mp3".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_audio_icon);
        } else if ("mp4".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_video_icon);
        } else if ("flv".equals(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_video_icon);
        } else if ("3gp".equalsIgnoreCase(fileType)) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_video_icon);
        } else if (("shtm".equalsIgnoreCase(fileType)) || ("shtml".equalsIgnoreCase(fileType))
            || ("html".equalsIgnoreCase(fileType)) || ("htm".equalsIgnoreCase(fileType))
            || ("js".equalsIgnoreCase(fileType)) || ("css".equalsIgnoreCase(fileType))
            || ("xml".equalsIgnoreCase(fileType))) {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_html_icon);
        } else {
            fileImg.setImageResource(R.mipmap.newsdetailspage_accessory_unknown_icon);
        }
    }
    @Override
    protected void setViewData(BaseRecycleViewHolder myViewHolder, Appendix dataBean, int position) {
        myViewHolder.setText(R.id.rtv_title,dataBean.name);
        // The raw size is rendered by MediaUtils.formatFileSize behind a label meaning "file
        // size".
        myViewHolder.setText(R.id.rtv_fileMsg,"文件大小："+ MediaUtils.formatFileSize(dataBean.size));
        showFileImg(myViewHolder.getView(R.id.civ_fileImg),dataBean.file_type);
        // Each bind sets a new listener, replacing the one from the row's previous item. A
        // recycled row therefore opens the attachment it currently shows.
        myViewHolder.getView(R.id.ll_appendix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(appendixKey,dataBean);
                // The target activity is named by a string resource and receives the bundle
                // holding the Appendix.
                JumpUtils.activityJump(v.getContext(),R.string.news_NewsPreviewFileActivity,bundle);
            }
        });
    }
}
