/*
 * Two ShaderPrograms are compiled when the class loads, so Shaders must not be touched before GL
 * exists. Both share one vertex shader and one fragment header, which declare SpriteBatch's
 * attributes and varyings.
 */
package lotus.net.center.screen.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Sprite shaders. lightShader mixes the sprite's colour toward u_lightColor as u_lightRange falls
 * from 1; inactiveShader draws in greyscale.
 */
public class Shaders {

	/**
	 * Uses the attribute and uniform names SpriteBatch binds, so these programs can replace its
	 * default shader through setShader.
	 */
	private static final String VERTEX = "attribute vec4 a_position;\nattribute vec4 a_color;\n"
			+ "attribute vec2 a_texCoord0;\nuniform mat4 u_projTrans;\nvarying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\nvoid main() {\n v_color = a_color;\n v_color.a = v_color.a * (255.0/254.0);\n"
			+ " v_texCoords = a_texCoord0;\n gl_Position = u_projTrans * a_position;\n}\n";

	private static final String HEADER = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
			+ "varying vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\n";

	/**
	 * mix gives u_lightColor at range 0 and the sprite colour at range 1; range 0.25 is three
	 * quarters light colour. Alpha is kept unchanged.
	 */
	public static final ShaderProgram lightShader = new ShaderProgram(VERTEX, HEADER
			+ "uniform vec4 u_lightColor;\nuniform float u_lightRange;\nvoid main() {\n"
			+ " vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ " gl_FragColor = vec4(mix(u_lightColor.rgb, c.rgb, u_lightRange), c.a);\n}\n");

	/**
	 * Weights 0.299, 0.587 and 0.114 are the standard luma coefficients, so green looks lighter
	 * than blue of equal value.
	 */
	public static final ShaderProgram inactiveShader = new ShaderProgram(VERTEX, HEADER + "void main() {\n"
			+ " vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ " float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ " gl_FragColor = vec4(grey, grey, grey, c.a);\n}\n");
}
