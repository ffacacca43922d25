/*
 * Shows a short toast, reusing one Toast per context so repeated calls replace the text instead of
 * queuing new toasts; a different context starts a new Toast.
 */
package app.camera;

import android.content.Context;
import android.widget.Toast;

public class SaveToast {
    static public Context context;
    static public Toast toast;

    static public void showToast(Context context, String text) {
        if (context != SaveToast.context)
            toast = null;
        SaveToast.context = context;
        if (toast == null)
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        else
            toast.setText(text);
        toast.show();
    }
}
