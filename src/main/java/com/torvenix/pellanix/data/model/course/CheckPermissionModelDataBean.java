package com.torvenix.pellanix.data.model.course;

import java.io.Serializable;

/**
 * One data entry of a permission template's module.
 */
public class CheckPermissionModelDataBean implements Serializable {
}
