/*
 * Interface for two user requests, fetching member info with a token and uploading a file, each
 * reporting through a string callback.
 */
package com.pelnelix.ventures.tm_news.model;

import com.pelnelix.ventures.api.callback.RxStringCallback;

import java.io.File;

public interface TMLoginedUserAjaxModel {

    //获取用户详细信息
    void getMemberInfoNew(String token,RxStringCallback rxStringCallback);

    //文件上传
    void uploadFile(File files, RxStringCallback rxStringCallback);

}
