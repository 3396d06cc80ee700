/*
 * Plain holder for one past location of a child: an address string and a time string, both kept as
 * given, with no parsing or formatting of the time.
 */
package net.raltadex.bean;

/**
 * 宝宝历史位置：地址和时间
 */
public class BabyHistoryLoactionBean {

    private String address;
    private String time;

    public BabyHistoryLoactionBean() {
    }

    public BabyHistoryLoactionBean(String address, String time) {
        this.address = address;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
