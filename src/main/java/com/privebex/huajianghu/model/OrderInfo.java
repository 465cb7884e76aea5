/*
 * Carries two order payloads, order_info of type OrderInfo4Ali and wx_order_info of type
 * OrderInfo4Wx. Neither getter guards against null, so callers must check which payload is
 * present.
 */
package com.privebex.huajianghu.model;

/**
 * 支付订单数据
 */
public class OrderInfo {
    private OrderInfo4Ali order_info;

    public OrderInfo4Wx getWx_order_info() {
        return wx_order_info;
    }

    public void setWx_order_info(OrderInfo4Wx wx_order_info) {
        this.wx_order_info = wx_order_info;
    }

    private OrderInfo4Wx wx_order_info;

    public OrderInfo4Ali getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo4Ali order_info) {
        this.order_info = order_info;
    }
}
