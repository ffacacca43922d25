/*
 * Compiles a vertex and a fragment shader from source read by ShaderSource, links them into a GL
 * program, and offers uniform and texture setters by name. Construction needs a current GL context
 * and stops at the first failing step with a VertexShaderException, FragmentShaderException or
 * LinkException carrying the GL log. Call use before the setters, since glUniform acts on the
 * program in use.
 */
package app.camera;

import android.content.Context;

import static android.opengl.GLES20.*;

public class ShaderProgram {
    public int programId;

    public ShaderProgram(Context context, int vertex, int fragment) {
        // One status slot is reused for both compile checks and the link check; 0 means failure.
        final int[] status = new int[1];

        int vertexShaderId = glCreateShader(GL_VERTEX_SHADER);
        glShaderSource(vertexShaderId, ShaderSource.read(context, vertex));
        glCompileShader(vertexShaderId);
        glGetShaderiv(vertexShaderId, GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0)
            throw new VertexShaderException(this, glGetShaderInfoLog(vertexShaderId));

        int fragmentShaderId = glCreateShader(GL_FRAGMENT_SHADER);
        glShaderSource(fragmentShaderId, ShaderSource.read(context, fragment));
        glCompileShader(fragmentShaderId);
        glGetShaderiv(fragmentShaderId, GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0)
            throw new FragmentShaderException(this, glGetShaderInfoLog(fragmentShaderId));

        programId = glCreateProgram();
        glAttachShader(programId, vertexShaderId);
        glAttachShader(programId, fragmentShaderId);
        // Attribute 0 is bound to pos before linking, because bindings take effect at link time;
        // QuadMesh feeds attribute 0.
        glBindAttribLocation(programId, 0, "pos");
        glLinkProgram(programId);
        glGetProgramiv(programId, GL_LINK_STATUS, status, 0);
        if (status[0] == 0)
            throw new LinkException(this, glGetProgramInfoLog(programId));
    }

    /**
     * Looked up on each call; a name the program lacks gives -1, and GL ignores uniform writes to
     * -1.
     */
    public int getUniformLocation(String name) {
        return glGetUniformLocation(programId, name);
    }

    public void use() {
        glUseProgram(programId);
    }

    /**
     * Doubles are narrowed to float for GL.
     */
    public void setUniform1f(String name, double v0) {
        glUniform1f(getUniformLocation(name), (float) v0);
    }

    public void setUniform2f(String name, double v0, double v1) {
        glUniform2f(getUniformLocation(name), (float) v0, (float) v1);
    }

    public void setUniform3f(String name, double v0, double v1, double v2) {
        glUniform3f(getUniformLocation(name), (float) v0, (float) v1, (float) v2);
    }

    public void setUniform4f(String name, double v0, double v1, double v2, double v3) {
        glUniform4f(getUniformLocation(name), (float) v0, (float) v1, (float) v2, (float) v3);
    }

    public void setTexture(String name, int texture) {
        setTextureUnit(name, texture, 0);
    }

    public void setTextureUnit(String name, int texture, int unit) {
        bindTexture(name, texture, unit, GL_TEXTURE_2D);
    }

    public void bindTexture(String name, int texture, int unit, int target) {
        // Units 0 to 8 are accepted; 9 and up throw.
        if (unit > 8)
            throw new Error("Invalid texture stage");
        glActiveTexture(GL_TEXTURE0 + unit);
        glBindTexture(target, texture);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        // The sampler uniform gets the unit index, not the texture id.
        glUniform1i(getUniformLocation(name), unit);
    }
}
