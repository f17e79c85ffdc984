package com.cyvabex.cloud.zmf;

import android.opengl.GLES20;

/**
 * Base of the GL video effects: a shader program that compile() loads for a layer, drawn in
 * _iterate passes with upload_param() setting each pass's uniforms. _texId names the textures the
 * shader samples. Shared by the layers that use it and deleted with the last unref().
 */
abstract class EffectFx {
	int _iterate = 1;
	int[] _texId;
	int _program;
	private int _refs = 1;

	public abstract boolean compile(GLView.Layer layer);

	/**
	 * Values of uniforms that the effect computes itself, by name; null for none.
	 */
	public float[] manual_ptr(String name) {
		return null;
	}

	public boolean upload_param(int pass, GLView.Layer layer) {
		return true;
	}

	/**
	 * Compiles and links the vertex and fragment shaders into _program; false on any GL error.
	 */
	boolean load(String vs, String fs) {
		int v = shader(GLES20.GL_VERTEX_SHADER, vs);
		int f = shader(GLES20.GL_FRAGMENT_SHADER, fs);
		if (v == 0 || f == 0) {
			GLES20.glDeleteShader(v);
			GLES20.glDeleteShader(f);
			return false;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, v);
		GLES20.glAttachShader(program, f);
		GLES20.glLinkProgram(program);
		GLES20.glDeleteShader(v);
		GLES20.glDeleteShader(f);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		if (linked[0] == 0) {
			ZmfVideo.logError("EffectFx link: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			return false;
		}
		_program = program;
		return true;
	}

	private static int shader(int type, String source) {
		int s = GLES20.glCreateShader(type);
		GLES20.glShaderSource(s, source);
		GLES20.glCompileShader(s);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(s, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			ZmfVideo.logError("EffectFx compile: " + GLES20.glGetShaderInfoLog(s));
			GLES20.glDeleteShader(s);
			return 0;
		}
		return s;
	}

	void unref() {
		if (--_refs == 0 && _program != 0) {
			GLES20.glDeleteProgram(_program);
			_program = 0;
		}
	}
}
