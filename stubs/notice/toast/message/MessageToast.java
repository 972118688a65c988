// Stand-in for the toast library: hands on to android.widget.Toast.
package notice.toast.message;

import android.content.Context;
import android.widget.Toast;

public final class MessageToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
