/*
 * Wraps an OkHttp request body so that each chunk written to the network is counted and reported
 * to a ProgressListener. writeTo wraps the given sink in a forwarding sink, lets the inner body
 * write through it, and flushes. contentType and contentLength are passed through from the inner
 * body unchanged.
 */
package com.pribevan.xsb_uploader_video.presenter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {   //包装请求体，回调上传进度
        private RequestBody requestBody;

        private ProgressListener listener;

        public ProgressRequestBody(RequestBody requestBody, ProgressListener listener){
            super();
            this.requestBody=requestBody;
            this.listener=listener;
        }

        //写入，回调进度接口
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            //写入
            // The wrapped sink is created anew on every writeTo, so a second writeTo, e.g. on a
            // retry, writes to the new sink with a fresh byte count.
            BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        }

        /**
         * 调用实际请求体的contentType
         */
        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        /**
         * 调用实际请求体的contentLength
         * @return
         * @throws IOException
         */
        @Override
        public long contentLength() throws IOException {
            // This value is also the progress total, so an inner body that reports -1 (length
            // unknown in OkHttp) makes every reported total -1.
            return requestBody.contentLength();
        }

        private Sink wrapSink(BufferedSink sink){
            return new ForwardingSink(sink) {
                //当前写入字节数
                long byteswritten=0L;
                //总字节长度，避免多次调用contentLength()方法
                long contentLength  =0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Zero marks the total as not yet read; a body whose length really is 0 is
                    // therefore queried again on each write.
                    if(contentLength ==0) {
                        //获得contentLength的值，后续不再调用
                        contentLength = contentLength();
                    }
                    //增加当前写入的字节数
                    byteswritten+=byteCount;
                    //回调
                    if (listener!=null){
                        // The flag is true only when the running count equals the total; e.g. a
                        // 1000-byte body written as 600 then 400 reports (600, 1000, false) then
                        // (1000, 1000, true).
                        listener.onProgress(byteswritten, contentLength, byteswritten == contentLength);
                    }
                }
            };
        }

        /**
         * isProgress is true only on the write that completes the body.
         */
        public interface ProgressListener {
        void onProgress(long currentLength, long totalLength, boolean isProgress);
    }
    }
