/*
 * A generic server reply: a success flag, a message, a code, an untyped data payload and a type
 * number. Its setters let code build a reply by hand as well as parse one.
 */
package com.pelrovan.sy.modle;

public class BaseResponse {

    private boolean success;
    private String msg;
    private String code;
    /**
     * Declared as Object, so callers must cast or re-parse it into the concrete type they expect.
     */
    private Object data;
    private int type;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
