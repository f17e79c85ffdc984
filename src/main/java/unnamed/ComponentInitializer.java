package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONException;

public interface ComponentInitializer {
    Object create(Context context) throws JSONException;

    List dependencies();
}
