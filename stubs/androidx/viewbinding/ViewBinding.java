// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime, not served by a registry
// here): the type every generated binding in com.garrovel.Parking.databinding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /**
     * The root view of the bound layout.
     */
    @NonNull
    View getRoot();
}
