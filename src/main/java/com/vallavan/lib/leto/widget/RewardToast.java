package com.vallavan.lib.leto.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Shows a game reward as a toast from the game's JSON: title, amount, and duration in seconds
 * (more than 2 shows the long toast).
 */
public class RewardToast {

    public static void show(Context context, String paramsInJson) {
        JSONObject params;
        try {
            // A null or empty string counts as an empty object; JSON that does not parse shows
            // nothing.
            params = new JSONObject(TextUtils.isEmpty(paramsInJson) ? "{}" : paramsInJson);
        } catch (Exception e) {
            return;
        }
        String title = params.optString("title", "");
        int amount = params.optInt("amount", 0);
        // A zero or negative amount shows the title alone; title "Coins" with amount 5 gives
        // "Coins +5".
        String text = amount > 0 ? title + " +" + amount : title;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A missing duration counts as 1 and gives the short toast; 3 or more gives the long one.
        Toast.makeText(context.getApplicationContext(), text,
                params.optInt("duration", 1) > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
