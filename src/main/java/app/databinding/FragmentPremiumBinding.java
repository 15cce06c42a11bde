/*
 * Exposes the nineteen views of a premium screen layout as public final fields. The constructor
 * assigns each parameter to the field of the same name and does nothing else. The class therefore
 * holds no state beyond these references and has no binding variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentPremiumBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Many parameters share a type: five TextView, four LinearLayout, three ProgressBar and two
     * Button. Argument order in the subclass is the only thing tying each view to its field, so a
     * mismatch compiles and quietly stores the wrong view.
     */
    protected FragmentPremiumBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button buttonFirst
        , android.widget.Button buttonSecond
        , androidx.appcompat.widget.AppCompatImageView imageIcon
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.ProgressBar progressFirst
        , android.widget.ProgressBar progressSecond
        , android.widget.ProgressBar progressThird
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.core.widget.NestedScrollView scrollContent
        , android.widget.TextView textOne
        , android.widget.TextView textTwo
        , android.widget.TextView textThree
        , android.widget.TextView textFour
        , android.widget.TextView textFive
        , android.widget.LinearLayout layoutOne
        , android.widget.LinearLayout layoutTwo
        , android.widget.LinearLayout layoutThree
        , android.widget.LinearLayout layoutFour
        , androidx.constraintlayout.widget.ConstraintLayout layoutFive
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.imageIcon = imageIcon;
        this.layoutRoot = layoutRoot;
        this.progressFirst = progressFirst;
        this.progressSecond = progressSecond;
        this.progressThird = progressThird;
        // recyclerView is stored as given. A RecyclerView shows no rows until an adapter and a
        // layout manager are attached to it elsewhere.
        this.recyclerView = recyclerView;
        this.scrollContent = scrollContent;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        // layoutOne to layoutFour are LinearLayout but layoutFive is a ConstraintLayout. Code that
        // handles all five the same way must go through a shared supertype such as View.
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
    }
    @NonNull
    public final android.widget.Button buttonFirst;
    @NonNull
    public final android.widget.Button buttonSecond;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final android.widget.ProgressBar progressFirst;
    @NonNull
    public final android.widget.ProgressBar progressSecond;
    @NonNull
    public final android.widget.ProgressBar progressThird;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollContent;
    @NonNull
    public final android.widget.TextView textOne;
    @NonNull
    public final android.widget.TextView textTwo;
    @NonNull
    public final android.widget.TextView textThree;
    @NonNull
    public final android.widget.TextView textFour;
    @NonNull
    public final android.widget.TextView textFive;
    @NonNull
    public final android.widget.LinearLayout layoutOne;
    @NonNull
    public final android.widget.LinearLayout layoutTwo;
    @NonNull
    public final android.widget.LinearLayout layoutThree;
    @NonNull
    public final android.widget.LinearLayout layoutFour;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFive;
}
