/*
 * Calls the preview activity's page-selected listener for its stored currentPos, first turning -1
 * into 0 so that the first page is selected.
 */
package com.pribevan.xsb_mine.activity;

class DelayedPageSelect implements Runnable {
    final PageAttachListener pageAttachListener;

    DelayedPageSelect(PageAttachListener attachListener) {
        this.pageAttachListener = attachListener;
    }

    @Override
    public void run() {
        if (pageAttachListener.detailActivity.currentPos == -1)
            pageAttachListener.detailActivity.currentPos = 0;
        pageAttachListener.pageListener.onPageSelected(pageAttachListener.detailActivity.currentPos);
    }
}
