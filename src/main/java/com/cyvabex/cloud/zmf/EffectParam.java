package com.cyvabex.cloud.zmf;

/**
 * A layer's video effect: the effect programs and their named parameters (argc pairs of name and
 * value).
 */
class EffectParam {
	EffectFx[] effect;
	int argc;
	String[] name;
	float[] value;
}
