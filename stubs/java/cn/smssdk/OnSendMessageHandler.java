/*
 * Stand-in for the SMSSDK verification-code service (not served): asked before a code is sent;
 * returning true drops the send.
 */
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
