/*
 * Thrown when the fragment shader fails to compile, carrying the GL info log.
 */
package app.camera;

public class FragmentShaderException extends Error {
    public final ShaderProgram shader;

    public FragmentShaderException(ShaderProgram shader, String message) {
        super("Fragment shader compilation failed\n" + message);
        this.shader = shader;
    }
}
