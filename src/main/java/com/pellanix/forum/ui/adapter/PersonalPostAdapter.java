package com.pellanix.forum.ui.adapter;

import android.content.Context;

import com.pellanix.forum.ui.presenter.impl.PersonalPresenter;
import com.pellanix.forum.ui.presenter.impl.TopicUserPostPresenter;

/**
 * A user's posts: the same post card as the kept posts.
 */
public class PersonalPostAdapter extends PersonalCollectAdapter {

    public PersonalPostAdapter(Context context, TopicUserPostPresenter presenter) {
        // The cast fixes which parent constructor the null argument matches.
        super(context, (PersonalPresenter) null);
    }
}
