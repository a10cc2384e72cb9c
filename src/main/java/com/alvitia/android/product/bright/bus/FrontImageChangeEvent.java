package com.alvitia.android.product.bright.bus;

/**
 * 首页图片更新
 */
public class FrontImageChangeEvent {
}
