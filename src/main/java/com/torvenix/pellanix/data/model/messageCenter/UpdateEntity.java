package com.torvenix.pellanix.data.model.messageCenter;

import java.io.Serializable;

public class UpdateEntity implements Serializable {
}
