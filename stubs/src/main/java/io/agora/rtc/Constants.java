// Stand-in for Agora RTC 3.x io.agora.rtc.Constants (the constants the app uses).
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
}
