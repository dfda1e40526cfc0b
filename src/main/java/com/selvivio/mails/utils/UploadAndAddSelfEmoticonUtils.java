/*
 * Uploads a file with a type tag to the server's file-upload endpoint while the activity shows a
 * loading view, then logs the returned file record as JSON or toasts the server's message. Each
 * path through the callbacks ends by hiding the loading view.
 */
package com.selvivio.mails.utils;

import com.alibaba.fastjson.JSONObject;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FileResult;

import java.io.File;

//上传表情并且生成一款表情
public class UploadAndAddSelfEmoticonUtils {

    private void uploadFile(final BaseActivity activity, File file, String type){
        activity.showLoading();

        BaseRequest request = new BaseRequest();
        // The file goes into the request data under "content" and is also passed to postFile as
        // its own argument.
        request.addData("content", file);
        request.addData("type",type);
        NetCore.getInstance().postFile("Files/uploadFiles", request, file ,
                new CallBack<FileResult>(){
                    @Override
                    public void onStart(){

                    }

                    @Override
                    public void onProgress(float percent) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<FileResult> response) {

                        // A response can arrive but still report failure, in which case its
                        // message is shown instead of reading the data.
                        if (response.isSuccess()) {

                            FileResult fileInfo = response.getSimpleData();

                            // fastjson turns the whole record into one string so it can be logged.
                            String attachmentStr = JSONObject.toJSONString(fileInfo);

                            LogUtils.e("返回图片信息"+attachmentStr);

                            fileInfo.getPath();

                        } else {
                            ToastUtils.show(response.getMsg());
                        }

                        // Reached on both branches, so the loading view closes whether or not the
                        // upload was accepted.
                        activity.hideLoading();

                    }

                    @Override
                    public void onFailure(String result) {
                        ToastUtils.show(result);
                        activity.hideLoading();
                    }

                }, FileResult.class);

    }

}
