/*
 * Wraps one offscreen texture and framebuffer pair for render-to-texture. The constructor only
 * generates names and needs a current GL context; resize binds the framebuffer, sizes its texture
 * and clears it, after which getTextureId can be sampled by a later pass. clearDefault sends
 * drawing back to the default framebuffer.
 */
package app.camera;

import static android.opengl.GLES20.*;

public class FramebufferTarget {
    public int[] textureIds = new int[1];
    public int[] framebufferIds = new int[1];
    /**
     * Start at 0 so the first resize to a real size allocates storage.
     */
    public int width = 0;
    public int height = 0;
    public FramebufferTarget() {
        glGenTextures(1, textureIds, 0);
        glGenFramebuffers(1, framebufferIds, 0);
    }

    public static void clearDefault(int width, int height) {
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glViewport(0, 0, width, height);
        glClear(GL_COLOR_BUFFER_BIT);
    }

    public int getTextureId() {
        return textureIds[0];
    }

    public void resize(int width, int height) {
        glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds[0]);
        // Same-size calls skip reallocation and only rebind, set the viewport and clear.
        if (width != this.width || height != this.height) {
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_2D, textureIds[0]);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            // A null data pointer reserves RGBA storage of the new size without uploading pixels.
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
            glBindTexture(GL_TEXTURE_2D, 0);
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureIds[0], 0);
            this.width = width;
            this.height = height;
        }
        glViewport(0, 0, width, height);
        glClear(GL_COLOR_BUFFER_BIT);
    }
}
