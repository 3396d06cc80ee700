/*
 * Holds the message and resultCode that response beans inherit; isSuccess is true only when
 * resultCode equals Const.respnseResultCode.SUCCESS.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import net.raltadex.raltadex.Const;

public class BaseBean {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "resultCode")
    public int resultCode;

    public boolean isSuccess(){
        return resultCode == Const.respnseResultCode.SUCCESS;
    }
}
