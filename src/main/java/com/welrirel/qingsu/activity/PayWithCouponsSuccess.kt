package com.welrirel.qingsu.activity

/**
 * The successful step of a coupon order: the pay callbacks read the order's activity, view,
 * question and card string from request.
 */
class PayWithCouponsSuccess(val request: CouponPayCallback)
