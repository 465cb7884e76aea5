package com.privebex.huajianghu.ui.my.util;

public class NotificationsUtils  {
}
