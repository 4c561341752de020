package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;

public class RefreshTokenInfo implements Serializable {
}
