package com.torvenix.pellanix.mvp.model;

/**
 * Posted (sticky) after a login or recharge, so screens showing the balance reload it.
 */
public class RechargeSuccessModel {
}
