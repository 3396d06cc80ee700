/*
 * Plain holder for one delivery address: a contact name, phone number, address text and an int
 * state, with accessors. isDefault reads the state so callers need not compare the number
 * themselves.
 */
package net.raltadex.bean;

/**
 * 收货地址：state 为 1 表示默认地址
 */
public class AddressBean {

    private String name;
    private String phoneNumber;
    private String address;
    private int state;

    public AddressBean() {
    }

    public AddressBean(String name, String phoneNumber, String address, int state) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * True only for state 1; 0 or any other value counts as not default.
     */
    public boolean isDefault() {
        return state == 1;
    }
}
