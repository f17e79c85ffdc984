/*
 * Empty abstract class with no members, state or behaviour.
 */
package com.zenrimex.cyvabex.view;

public abstract class ApiModelOutline1 {}
