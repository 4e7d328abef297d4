// Stand-in for Flutter's engine (not served here): a listener for the activity's new intents.
package b5;

import android.content.Intent;

public interface s_2 {
    boolean onNewIntent(Intent intent);
}
