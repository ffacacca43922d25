/*
 * Thrown when the vertex shader fails to compile, carrying the GL info log.
 */
package app.camera;

public class VertexShaderException extends Error {
    public final ShaderProgram shader;

    public VertexShaderException(ShaderProgram shader, String message) {
        super("Vertex shader compilation failed\n" + message);
        this.shader = shader;
    }
}
