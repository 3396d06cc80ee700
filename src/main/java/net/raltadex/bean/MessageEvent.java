/*
 * Carries one int msgNum, fixed at construction and 0 from the no-argument constructor.
 */
package net.raltadex.bean;

public class MessageEvent {

    public MessageEvent(){

    }
    public MessageEvent(int msgNum){
        this.msgNum = msgNum;
    }

    private int msgNum;

    public int getMsgNum() {
        return msgNum;
    }
}
