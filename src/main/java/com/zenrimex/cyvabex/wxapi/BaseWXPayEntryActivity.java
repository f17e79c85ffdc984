package com.zenrimex.cyvabex.wxapi;

/**
 * WeChat Pay's entry screen (its subclass stands in the package WeChat calls back): WeChat opens it
 * with a payment's answer. No WeChat app or SDK is on this host, so no payment is started and every
 * answer counts as cancelled, as for the log-in entry: the screen closes at once.
 */
public class BaseWXPayEntryActivity extends BaseWXEntryActivity {
}
