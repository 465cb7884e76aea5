package com.privebex.huajianghu.download;

public class DownloadManager4Game  {
}
