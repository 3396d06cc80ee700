/*
 * Plain holder for one order. time is a long in milliseconds, while number and state are kept as
 * strings exactly as supplied, so no arithmetic or comparison is done on them here.
 */
package net.raltadex.bean;

/**
 * 订单：名称、下单时间（毫秒）、数量、状态
 */
public class MyOrderBean {

    private String name;
    private long time;
    private String number;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
