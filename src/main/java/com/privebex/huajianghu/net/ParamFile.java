/*
 * Carries one file for HttpUtil.upload, which uses paramName as the part's field name, fileType as
 * its Content-Type header, and file for its bytes, length and file name. Every field starts null
 * until set.
 */
package com.privebex.huajianghu.net;

import java.io.File;

/**
 * One file of a multipart upload: the form field name, the content type and the file.
 */
public class ParamFile {
    private String paramName;
    private String fileType;
    private File file;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
