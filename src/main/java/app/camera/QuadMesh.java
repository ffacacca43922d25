/*
 * Builds a full-screen quad as a triangle strip of 9 horizontal rows, uploads it to a vertex
 * buffer fed to attribute 0, and draws it; upload needs a current GL context and must come before
 * draw.
 */
package app.camera;

import android.annotation.TargetApi;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;

public class QuadMesh {
    public int vertexCount = 9;
    public FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public int[] bufferIds = new int[1];

    public QuadMesh() {
        for (int i = 0; i < vertexCount; i++) {
            // Row i sits at y=(i-4)/4, so i=0 gives -1, i=4 gives 0 and i=8 gives 1; each row adds
            // x=-1 and x=1.
            float a = (i - 4f) / 4 * 1;
            vertexBuffer.put(-1);
            vertexBuffer.put(a);
            vertexBuffer.put(1);
            vertexBuffer.put(a);
        }
        ((Buffer) vertexBuffer).position(0);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void upload() {
        glGenBuffers(1, bufferIds, 0);
        glBindBuffer(GL_ARRAY_BUFFER, bufferIds[0]);
        glBufferData(GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GL_STATIC_DRAW);
        glVertexAttribPointer(0, 2, GL_FLOAT, false, 0, 0);
    }

    public void draw() {
        // 18 vertices give 16 triangles, two per band between rows.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, vertexCount * 2);
    }
}
