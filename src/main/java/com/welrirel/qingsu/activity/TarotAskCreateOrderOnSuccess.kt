package com.welrirel.qingsu.activity

/**
 * The successful step of a tarot order: the pay callback reaches the order's activity, view and
 * dataBean through parent.
 */
class TarotAskCreateOrderOnSuccess(val parent: TarotAskCreateOrderCallback)
