/*
 * Run on the UI thread after a capture; shows a toast with the file name when saved is true,
 * otherwise a fixed error text.
 */
package app.camera;

public class SaveRunnable implements Runnable {
    public final CaptureCallback parent;
    public final boolean saved;
    public final String fileName;

    public SaveRunnable(CaptureCallback parent, boolean saved, String fileName) {
        this.parent = parent;
        this.saved = saved;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        if (saved)
            SaveToast.showToast(parent.parent.activity, fileName);
        else
            SaveToast.showToast(parent.parent.activity, "Error: Failed to save file");
    }
}
