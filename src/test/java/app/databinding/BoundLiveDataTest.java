/*
 * Inflates the reactivate-account layout through DataBindingUtil inside a bare host activity. It
 * binds an OtpViewModel built by the app's factory and checks that the title text tracks the view
 * model's countdown LiveData. The lifecycle owner is set before the view model so that LiveData
 * changes reach the views, and executePendingBindings applies the first values at once.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.otp.OtpViewModel;
import com.ixlevik.air.app.core.UhooApp;
import com.uhooair.R;

import factory.ViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A real layout bound through the app's mapper follows its view model's LiveData. */
@RunWith(RobolectricTestRunner.class)
public class BoundLiveDataTest {

    @Test
    public void theBoundTextFollowsTheLiveData() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReactivateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(host), R.layout.activity_reactivate_account, null, false);
        OtpViewModel viewModel = new ViewModelFactory((UhooApp) host.getApplication()).create(OtpViewModel.class);
        binding.setLifecycleOwner(host);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals("You can ask for a new code in 30 s", binding.titleText.getText().toString());

        // A countdown of 0 switches the title from the seconds message to "Resend code". Idling
        // the main looper lets the rebind scheduled by the LiveData change run before the text is
        // read.
        viewModel.getCountdown().setValue(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Resend code", binding.titleText.getText().toString());
    }
}
