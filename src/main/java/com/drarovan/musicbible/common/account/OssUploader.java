/*
 * Uploads local files to an Aliyun OSS bucket. The static init must run first: it fetches the OSS
 * config through UserApi asynchronously and stores it in ossInfo. The singleton's constructor
 * reads the access id from ossInfo, so that response must have arrived before the first
 * getInstance call. uploadFile then sends an asynchronous put to the hifiimg bucket and logs
 * progress. It reports through UploadCallback, with the object name on success or a plain failure.
 */
package com.drarovan.musicbible.common.account;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.module.model.main.OssM;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * oss upload
 */
public class OssUploader {
    /**
     * Created on the first getInstance call, which also builds the OSS client once.
     */
    private static OssUploader instance = null;
    private OSS oss;
    /**
     * Static and shared; set only by init's success listener and read by initOss.
     */
    private static OssM ossInfo;

    private OssUploader() {
        initOss();
    }

    public static OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    private void initOss() {
        // Throws if ossInfo is still null, that is, if init's response has not arrived yet.
        String accessKeyId = ossInfo.getAccessid();           // 取得accessid

        // Builds a plain-text access-key credential from the fetched access id and a fixed secret
        // string.
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, "YOUR_OSS_ACCESS_KEY_SECRET");


        // Timeouts are in milliseconds, hence 15 * 1000 for fifteen seconds.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // 这里是杭州的 oss 节点
        oss = new OSSClient(AppData.getContext(), "http://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
    }


    /**
     * Asynchronous: it returns at once and ossInfo is set later in onResponse. On a network error
     * NetErrorHandler deals with it and ossInfo keeps its previous value, null if init never
     * succeeded.
     */
    public static void init() {
        UserApi.getInstance().getOssConfig(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response is cast straight to OssM.
                OssM oss = (OssM) response;
                saveOssInfo(oss);
            }

            // A helper declared inside the anonymous listener, so it can be called only from
            // within that listener.
            public void saveOssInfo(OssM oss) {
                ossInfo = oss;
                Logger.e("OSS init Success " + oss.toJson());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(AppData.getContext(), error);
            }
        }, AppData.getContext());
    }

    // 上传结果回调
    public interface UploadCallback {
        /**
         * Receives the object name, not a full URL.
         */
        void onUploadSuccess(String url);// 上传成功
        void onUploadFailure();// 上传失败
    }

    /**
     * @param filePath   文件路径
     * @param objectName 保存在oss上的名字
     * @param callback   上传结果回调
     */

    public void uploadFile(final String filePath, final String objectName,
            final UploadCallback callback) {
        // Stores the file at filePath under the key objectName in the bucket hifiimg.
        PutObjectRequest put = new PutObjectRequest("hifiimg", objectName,
                filePath);

        // 添加需要的数据返回字段
        put.setCallbackParam(new HashMap<String, String>() {

        });

        // Progress is only logged; the caller gets no progress updates.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                    long totalSize) {
                Logger.d("发送的文件  currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // asyncPutObject returns at once, and the outcome arrives later in exactly one of the two
        // callbacks below.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功
                Logger.e("返回的数据  " + result.getServerCallbackReturnBody());
                // The resolved image URL is only logged; the success callback gets objectName.
                Logger.e("图片的链接  " + UrlBuilder.resolveImageUrl(objectName, "diskCover"));
                // A null callback is allowed, and the upload still runs.
                if (callback != null) {
                    callback.onUploadSuccess(objectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                    ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                // Either exception, or both, may be present, so each is checked on its own. The
                // caller learns only that the upload failed, with no details.
                if (serviceException != null) {
                    // 服务异常
                    Logger.e(serviceException.getErrorCode());
                    Logger.e(serviceException.getRequestId());
                    Logger.e(serviceException.getHostId());
                    Logger.e(serviceException.getRawMessage());
                }

                if (callback != null) {
                    callback.onUploadFailure();
                }
            }
        });

    }

}
