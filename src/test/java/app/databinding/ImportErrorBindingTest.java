/*
 * Inflates the import-error layout as a plain view under a Material Components theme, then builds
 * ImportErrorBinding directly over that root with the default binding component. Each assertSame
 * proves that a binding field holds the very view with a given id, so this test pins the mapping
 * from layout ids to field names. For example, the note view is exposed as titleText and the
 * continue button as negativeButton.
 */
package app.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import com.uhooair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The import-error screen's binding maps the views of its real layout into its fields. */
@RunWith(RobolectricTestRunner.class)
public class ImportErrorBindingTest {

    @Test
    public void bindsTheViewsOfItsLayout() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                R.style.Theme_MaterialComponents_Light_NoActionBar);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_import_error, null, false);

        ImportErrorBinding binding = new ImportErrorBinding(DataBindingUtil.getDefaultComponent(), root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.importingErrorTv), binding.messageText);
        assertSame(root.findViewById(R.id.importErrorRecyclerView), binding.list);
        assertSame(root.findViewById(R.id.importingErrorNoteTv), binding.titleText);
        assertSame(root.findViewById(R.id.contactSupportBtn), binding.positiveButton);
        assertSame(root.findViewById(R.id.continueBtn), binding.negativeButton);
        // The root's tag is still null after the binding is built, so building this binding puts
        // no tag on the view.
        assertNull(root.getTag());
    }
}
