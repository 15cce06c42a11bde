/*
 * Abstract binding base holding an image view and a web view. It stores both and passes the root
 * and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageWebViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final WebView webView;

    protected ImageWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.webView = webView;
    }
}
