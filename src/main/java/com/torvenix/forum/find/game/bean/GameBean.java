package com.torvenix.forum.find.game.bean;

import com.torvenix.forum.find.concerns.bean.ConcernsBean;

/** A video or post of the find tab's game page: the same item as the concerns list. */
public class GameBean extends ConcernsBean {
}
