package com.VeldaRa;

/**
 * Codes passed as platformType; UnityCall currently acts only on 5.
 */
public interface TPlatformType {

    int Unknown = 0x00; //未知平台
    int WeChat  = 0x01; //微信好友
    int QQ      = 0x02; //qq好友
    int WeChatMoments = 0x03; //微信朋友圈
    int WeiBo   = 0x04; //微博
    int FaceBook   = 0x05; //facebook
    int SaveImage   = 0x06; //保存到相册
}
