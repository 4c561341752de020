package com.vallavan.lib.leto.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A native button a mini-game lays over its screen (user-info and feedback buttons).
 */
public class WXButton extends TextView {
    /**
     * The type stays "text" until setType is called, and the image stays null until setImage is
     * called.
     */
    private String type = "text";
    private String image;

    public WXButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
