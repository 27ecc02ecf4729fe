/*
 * Holds shared constants for the messaging code: an Agora RTM app ID and integer view-type codes
 * for chat list rows.
 */
package com.welrirel.qingsu.im;

public class Constants {
    public static final String AGORA_RTM_APP_ID = "YOUR_AGORA_APP_ID";
    /**
     * Codes 0–7 cover peer, own and system messages, and each value is distinct so it can serve as
     * a list view type.
     */
    public static final int ITEM_MESSAGE_PEER_TEXT = 0;
    public static final int ITEM_MESSAGE_PEER_IMG = 1;
    public static final int ITEM_MESSAGE_PEER_RECORD = 2;
    public static final int ITEM_MESSAGE_MYSELF_VOICE_CHAT = 3;
    public static final int ITEM_MESSAGE_SYSTEM = 4;
    public static final int ITEM_MESSAGE_MYSELF_TEXT = 5;
    public static final int ITEM_MESSAGE_MYSELF_IMG = 6;
    public static final int ITEM_MESSAGE_MYSELF_RECORD = 7;
    /**
     * Title and official-notification rows use 1001 and 1000, keeping them apart from the message
     * codes 0–7.
     */
    public static final int ITEM_TITLE = 1001;
    public static final int ITEM_OFFICIAL_NOTIFICATION = 1000;

}
