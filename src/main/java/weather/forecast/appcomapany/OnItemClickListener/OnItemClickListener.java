/*
 * A single-method callback, so an adapter can report taps without knowing which screen handles
 * them.
 */
package weather.forecast.appcomapany.OnItemClickListener;

import android.view.View;

/**
 * Receives taps on the items of a list: the tapped view and its position.
 */
public interface OnItemClickListener {
    void OnClick(View view, int pos);
}
