/*
 * Adds nothing to BaseBean, so it holds exactly what BaseBean declares.
 */
package com.welrirel.qingsu.bean;

public class CreateOrderbean extends BaseBean {
}
