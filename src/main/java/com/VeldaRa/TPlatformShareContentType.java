/*
 * Integer codes matched against the share request's JSON type field.
 */
package com.VeldaRa;

public interface TPlatformShareContentType {

    int Unkonow   = 0x00;   //未知类型
    int Webpage   = 0x01;   //网页链接
    int Image   = 0x02;     //图片
}
