package com.user.quhua.model.entity;

/**
 * Envelope of every reply: code 200 is success (402 and 203 are also handled by ModelHelper),
 * msg is shown to the user, data carries the payload. page and isEnd are sent by the paged
 * lists whose data is a plain array.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T data;
    private int page;
    /**
     * 1 when the page just loaded is the last one.
     */
    private int isEnd;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
