package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;

/**
 * A page of a home tab's list, as a search screen's view receives it (no caller reads its content yet).
 */
public class BmHomeTabListData implements Serializable {
}
