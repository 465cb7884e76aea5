package com.privebex.huajianghu.utils.videoutil;

public class PictureUtils  {
}
