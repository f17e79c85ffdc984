package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

/**
 * A purchase page that loads its store products: the loader shows and hides its loading state,
 * and hands it the loaded products keyed by product id.
 */
public interface ProductLoadListener {

    FragmentActivity getHostActivity();

    LifecycleOwner getLifecycleOwner();

    void showLoading();

    void hideLoading();

    void onProductsLoaded(Map<String, ?> products);
}
