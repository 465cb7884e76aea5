/*
 * Uploads a batch of image files together with form fields through HttpUtil rather than Retrofit.
 * Each File is wrapped in a ParamFile and returned as the String HttpUtil.upload gives back, after
 * it is logged. Unlike the other services, it adds no common parameters and no sign, so the
 * caller's map is sent as given.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import android.util.Log;

import com.privebex.huajianghu.newworkspace.net.HttpUtil;
import com.privebex.huajianghu.newworkspace.net.ParamFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowApiService {
    private static ShowApiService service;

    private ShowApiService() {

    }

    public static synchronized ShowApiService getInstance(){
        if (service == null)
            service = new ShowApiService();
        return service;
    }

    public String uploadXuanxiu(List<File> files, Map<String,String> params, HttpUtil.HttpProgress httpProgress) throws IOException{
        // An empty files list leaves fileList empty, so only params is passed to the upload.
        List<ParamFile> fileList = new ArrayList<>();
        for (File file : files) {
            ParamFile photo = new ParamFile();
            photo.setFile(file);
            // Every file uses the same field name picture[] and is labelled image/jpeg whatever
            // its real format. The images therefore go out as repeated parts of one field, in list
            // order.
            photo.setParamName("picture[]");
            photo.setFileType("image/jpeg");
            fileList.add(photo);
        }
        String result =  HttpUtil.upload("https://api.service.example/talent/new_upload", params, fileList, httpProgress);
        Log.d("result", result);
        return result;
    }
}
