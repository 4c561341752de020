package com.pelnefen.game.fcm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Anti-addiction rules from the backend: the daily window minors may play in ("HH:mm:ss"), today
 * a holiday or not, the play time allowed (minutes) on each, and the messages shown per type
 * ("play_time", "holiday_time", "normal_time").
 */
public class FcmConfig {
    public String start_time;
    public String end_time;
    public int is_holiday;
    public int normal_time;
    public int holiday_time;
    /**
     * Parsing can leave this null, which is why obtainMessageByType checks for it.
     */
    public List<Message> messages = new ArrayList<>();

    public static class Message {
        public String type;
        public String content;
    }

    public int obtainStartTime() {
        return hhmmss(start_time);
    }

    public int obtainEndTime() {
        return hhmmss(end_time);
    }

    /** "22:30:05" -> 223005; an absent time gives 0. */
    private static int hhmmss(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // Colons are dropped so times compare as ints; for example, "09:00:00" gives 90000,
            // which is less than 223005. Text that is not all digits gives 0.
            return Integer.parseInt(time.replace(":", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The message of that type, "" when there is none. */
    public String obtainMessageByType(String type) {
        if (messages != null) {
            for (Message m : messages) {
                // type must be non-null. If several messages share a type, the first one wins.
                if (type.equals(m.type)) {
                    return m.content == null ? "" : m.content;
                }
            }
        }
        return "";
    }

}
