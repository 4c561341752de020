package com.pellanix.forum.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.pellanix.forum.http.bean.forum.ForumUser;
import com.pellanix.forum.http.bean.forum.TitleInfo;

import java.util.List;

/**
 * A user page's row of worn titles (头衔): the user's, or the list just chosen on the dress-up screen.
 */
public class TitleBadgeView extends ImagesView {

    /**
     * Shows the titles of this user in the container.
     */
    public TitleBadgeView(Context context, ForumUser user, LinearLayout container) {
        super(context, user, container);
    }

    /**
     * Shows a title list as given, such as one picked on the dress-up screen and not yet on the
     * user.
     */
    public TitleBadgeView(Context context, List<TitleInfo> titles, LinearLayout container) {
        super(context, titles, container);
    }
}
