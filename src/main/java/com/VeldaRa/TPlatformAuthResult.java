package com.VeldaRa;

/**
 * Result codes for authorization requests; 0 means the outcome is unknown.
 */
public interface TPlatformAuthResult {

    int Unknown   = 0x00; //未知情况
    int Success   = 0x01;  //授权成功
    int Denied    = 0x02;  //授权失败
    int Cancel    = 0x03; //用户取消授权
    int Unsupport = 0x04; //不支持的授权
    int Failed = 0x05; //发生错误
}
