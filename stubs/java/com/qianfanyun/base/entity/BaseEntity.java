/*
 * Stand-in for the maker's base library (not served by any registry): the envelope of every API
 * answer; ret 0 is success.
 */
package com.qianfanyun.base.entity;

public class BaseEntity<T> {
    public int ret;
    public String text;
    public T data;

    public T getData() {
        return data;
    }
}
