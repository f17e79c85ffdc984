package com.zenrimex.cyvabex.conf.redial;

/**
 * The page offered after a conference ended, to call it again or rejoin it.
 */
public interface IConfRedialView {
}
