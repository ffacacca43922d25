/*
 * Thrown when the shader program fails to link; the message carries the GL link log.
 */
package app.camera;

public class LinkException extends Error {
    public final ShaderProgram shader;

    public LinkException(ShaderProgram shader, String message) {
        super("Failed to link shader program\n" + message);
        this.shader = shader;
    }
}
