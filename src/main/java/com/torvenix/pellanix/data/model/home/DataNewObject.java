package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;

public class DataNewObject implements Serializable {
}
