package com.pellanix.basecommonlib.entity;

/**
 * Posted when the delete (edit) mode of the download lists changes.
 */
public class DeleteStateChangeEvent {
}
