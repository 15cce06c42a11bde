/*
 * Final walkthrough page that shows a title, a message text and two buttons, animating them in
 * over twelve decorative dots. newInstance packs a message and a sub-message flag into the
 * arguments. onCreateView inflates the layout once, readArguments unpacks the bundle, and
 * bindViews looks up every view, resets the views to hidden start states and builds one combined
 * AnimatorSet, then sets texts and button labels from the arguments. resetViews ends that set and
 * restores the start states so startAnimations can replay it. The buttons lead to the sensor
 * details screen or back to the hosting activity.
 */
package walkthrough;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.ixlevik.air.app.screens.sensors.SensorDetailsActivity;
import com.ixlevik.air.app.screens.walkthrough.WalkthroughActivity;
import com.ixlevik.air.ui.setup.sam.walkthrough.WalkThroughFailedActivity;
import com.uhooair.R;
import app.ui.state.ViewUtils;

public class MessageFragment extends WalkthroughBaseFragment implements View.OnClickListener {
    /**
     * Custom message from the arguments; null when there was no bundle or no "message" entry. An
     * empty string keeps the default texts but still runs the message branch in bindViews.
     */
    private String messageText;
    private boolean showSubMessage;
    private View rootView;
    /**
     * Combined page animation built in createAnimations and shared by resetViews, which ends it,
     * and startAnimations, which starts it; null until bindViews has run.
     */
    private AnimatorSet animatorSet;
    private View imgBase, imgUhoo, messageView, btnMore, btnStart,imgGreen1, imgGreen2, imgGreen3
            ,imgYellow1, imgYellow2, imgYellow3,imgBlack1,imgBlack2,imgBlack3,imgBlack4,imgWhite1,imgWhite2
            ;
    private TextView titleText;

    /**
     * The message is stored with putSerializable but read back with getString in readArguments,
     * which works because a String is stored under the same key.
     */
    public static MessageFragment newInstance(String message, boolean showSubMessage) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        args.putBoolean("message_show_sub", showSubMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Drops the view in from 100dp below after the given delay: it rises past its resting place to
     * -5dp in 280ms, then settles at 0 in 100ms (380ms in all), fading in over the first 200ms.
     */
    private Animator buildDropAnimator(View view, long delay) {
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet ty = new AnimatorSet();
        ty.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,100), ViewUtils.dpToPx(context,-5)).setDuration(280),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,-5), ViewUtils.dpToPx(context,0)).setDuration(100)
        );
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(200),
                ty
                        );
        return animatorSet;
    }
    /**
     * Shorter variant of the drop: it starts 50dp below, overshoots to -5dp in 240ms and settles
     * in 100ms (340ms in all), fading in over 180ms.
     */
    private Animator buildFallAnimator(View view, long delay) {
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet ty = new AnimatorSet();
        ty.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,50), ViewUtils.dpToPx(context,-5)).setDuration(240),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,-5), ViewUtils.dpToPx(context,0)).setDuration(100)
        );
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(180),
                ty
        );
        return animatorSet;
    }

    // Slowly moves a decorative dot by the given offset (in dp)
    private Animator buildDriftAnimator(View view,int x,int y){
        // Both axes run for 10 seconds from translation 0, so each dot starts at its laid-out
        // spot; the dp offsets are converted to pixels, e.g. (-30, 100) moves imgGreen1 30dp left
        // and 100dp down.
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", ViewUtils.dpToPx(context,0), ViewUtils.dpToPx(context,x)).setDuration(10000),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,0), ViewUtils.dpToPx(context,y)).setDuration(10000)
        );

        return animatorSet;
    }

    private void createAnimations() {
        // Delays are measured from the start of animatorSet: the message bounces in at once, the
        // base fades in at 200ms, imgUhoo slides in at 300ms, btnMore drops at 460ms and btnStart
        // falls at 640ms, 180ms after btnMore.
        Animator animMessageAppear =    buildBounceUpAnimator(messageView);
        Animator animBaseFadeIn =   fadeIn(imgBase, 200);
        Animator animUhooAppear = buildSlideInAnimator(imgUhoo, 300);
        Animator animMoreDrop =  buildDropAnimator(btnMore, 300+160);
        Animator animStartFall =buildFallAnimator(btnStart, 300+160+180);
        AnimatorSet animR1 = new AnimatorSet();
        // The twelve dots get star pulses staggered from 380ms to 1200ms after the start, in an
        // order that differs from the field order.
        animR1.playTogether(WalkthroughFirstPage.createStarPulse(imgGreen1, 300+80),WalkthroughFirstPage.createStarPulse(imgYellow1,300+180) ,WalkthroughFirstPage.createStarPulse(imgGreen2,300+280),
                WalkthroughFirstPage.createStarPulse(imgBlack4,300+380),WalkthroughFirstPage.createStarPulse(imgWhite2,300+440),WalkthroughFirstPage.createStarPulse(imgWhite1,300+520),WalkthroughFirstPage.createStarPulse(imgGreen3,300+600),WalkthroughFirstPage.createStarPulse(imgBlack2,300+680),
                WalkthroughFirstPage.createStarPulse(imgYellow2,300+740),WalkthroughFirstPage.createStarPulse(imgBlack3,300+800),WalkthroughFirstPage.createStarPulse(imgBlack1,300+860),WalkthroughFirstPage.createStarPulse(imgYellow3,300+900));
        AnimatorSet animR2 = new AnimatorSet();
        animR2.playTogether(buildDriftAnimator(imgGreen1,-30,100),buildDriftAnimator(imgGreen2,-10,-40)
                ,buildDriftAnimator(imgGreen3,15,-110),buildDriftAnimator(imgYellow1,-25,110)
                ,buildDriftAnimator(imgYellow2,-45,-75),buildDriftAnimator(imgYellow3,-5,-55)
                ,buildDriftAnimator(imgBlack1,10,80),buildDriftAnimator(imgBlack2,25,110)
                ,buildDriftAnimator(imgBlack3,-35,-130),buildDriftAnimator(imgBlack4,20,-125)
        ,buildDriftAnimator(imgWhite1,15,110),buildDriftAnimator(imgWhite2,15,-60));
        // Drifting begins at 2500ms, after every pulse has started, and lasts 10 seconds, so the
        // page keeps moving until about 12.5s.
        animR2.setStartDelay(2500);

        // Everything plays together in one set, so a single start or end call on animatorSet
        // controls the whole page.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animMessageAppear,
                animBaseFadeIn,
                animUhooAppear,
                animMoreDrop,
                animStartFall,animR1,animR2
        );
    }

    /**
     * A null bundle leaves messageText null and showSubMessage false, so bindViews later skips its
     * message branch.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            messageText = bundle.getString("message");
            showSubMessage = bundle.getBoolean("message_show_sub");
        }
    }

    /**
     * Views must be bound before resetViews and createAnimations because both read these fields;
     * resetViews runs first, while animatorSet is still null, so it only applies the start states.
     */
    protected void bindViews() {
        imgBase = rootView.findViewById(R.id.img_base);
        imgUhoo = rootView.findViewById(R.id.img_uhoo);
        titleText = rootView.findViewById(R.id.txt_title);
        messageView = rootView.findViewById(R.id.view_message);
        btnMore = rootView.findViewById(R.id.btn_more);
        btnStart = rootView.findViewById(R.id.btn_start);

        imgGreen1 = rootView.findViewById(R.id.img_green1);
        imgGreen2 = rootView.findViewById(R.id.img_green2);
        imgGreen3 = rootView.findViewById(R.id.img_green3);
        imgYellow1 = rootView.findViewById(R.id.img_yellow1);
        imgYellow2 = rootView.findViewById(R.id.img_yellow2);
        imgYellow3 = rootView.findViewById(R.id.img_yellow3);
        imgBlack1 = rootView.findViewById(R.id.img_black1);
        imgBlack2 = rootView.findViewById(R.id.img_black2);
        imgBlack3 = rootView.findViewById(R.id.img_black3);
        imgBlack4 = rootView.findViewById(R.id.img_black4);
        imgWhite1 = rootView.findViewById(R.id.img_white1);
        imgWhite2 = rootView.findViewById(R.id.img_white2);

        resetViews();
        createAnimations();
        TextView textMessage = rootView.findViewById(R.id.txt_message);
        // Default text. Here it is made visible only when showSubMessage is true; otherwise it
        // keeps the layout's visibility unless a message was passed.
        textMessage.setText(getString(R.string.walkthrough_4_message_v2));
        if (showSubMessage)
            textMessage.setVisibility(View.VISIBLE);
        // Only a non-null message sets visibility and button labels and starts the animations;
        // with no message the animations are not started here.
        if (messageText != null) {
            if (!messageText.isEmpty()) {
                // A non-empty message blanks the title and puts the message in the text view; an
                // empty message keeps both default texts.
                titleText.setText("");
                textMessage.setText(messageText);
            }
            // With the sub-message flag the text is shown and btnMore is hidden; without it the
            // text is hidden and btnMore is shown.
            textMessage.setVisibility(showSubMessage ? View.VISIBLE : View.GONE);
            btnMore.setVisibility(showSubMessage ? View.GONE : View.VISIBLE);
            // A device that connected but failed to link offers to contact support
            boolean isWifiNotLinkedError =
                    messageText.contains("Your device successfully connected but did not link properly with your account.");
            ((Button) btnStart).setText(showSubMessage ? (isWifiNotLinkedError ?
                    R.string.contact_uhoo_support : R.string.ok ) : R.string.get_started);
            startAnimations();
        }
        btnMore.setOnClickListener(this);
        btnStart.setOnClickListener(this);
    }

    /**
     * Starts the sensor details screen for a result with request code 0.
     */
    public void openSensorDetails() {
        Intent sensorsDetailsActivity = new Intent(getContext(), SensorDetailsActivity.class);
        startActivityForResult(sensorsDetailsActivity, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_more) {
            openSensorDetails();
        } else if (id == R.id.btn_start) {
            // isAssignableFrom is true when the host's runtime class is WalkthroughActivity or one
            // of its supertypes. Any other host is cast to WalkThroughFailedActivity, so the
            // fragment must sit in one of these two activities, or the cast throws
            // ClassCastException.
            if (getActivity().getClass().isAssignableFrom(WalkthroughActivity.class)) {
                ((WalkthroughActivity) getActivity()).openMainActivity();
            } else {
                ((WalkThroughFailedActivity) getActivity()).onFinishClicked();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is re-created, so inflation, argument reading and binding
        // happen once per fragment instance. The inflater parameter is ignored in favour of the
        // activity's inflater.
        if (rootView == null) {
            rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_walkthrough_4, container, false);
            readArguments(getArguments());
            bindViews();
        }
        return rootView;
    }
    @Override
    protected Animator buildBounceUpAnimator(View view) {
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet ty = new AnimatorSet();
        ty.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,60), ViewUtils.dpToPx(context,-2)).setDuration(240),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,-2), ViewUtils.dpToPx(context,1)).setDuration(180),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context,1), ViewUtils.dpToPx(context,0)).setDuration(120)
        );
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(360),
                ty);
        return animatorSet;
    }

    @Override
    public void resetViews() {
        // Ending first makes running animators jump to their end values before the start states
        // below overwrite them; in the other order the views would be left fully shown.
        if(animatorSet!=null)
            animatorSet.end();
        // Before bindViews has run the view fields are null, so there is nothing to reset.
        if (imgBase == null)
            return;
        prepareForFadeIn(imgBase);
        // These offsets are raw pixels passed to setTranslationY, not dp; each animation's first
        // frame replaces them with its own dp start value.
        setAlphaAndOffset(imgUhoo,0,0,35);
        setAlphaAndOffset(messageView,0,0,60);
        setAlphaAndOffset(btnMore,0,0,100);
        setAlphaAndOffset(btnStart,0,0,50);
        // Dots start with alpha and scale at 0 and translation cleared, so their drift begins from
        // the laid-out position.
        hideView(imgGreen1);
        hideView(imgGreen2);
        hideView(imgGreen3);
        hideView(imgYellow1);
        hideView(imgYellow2);
        hideView(imgYellow3);
        hideView(imgBlack1);
        hideView(imgBlack2);
        hideView(imgBlack3);
        hideView(imgBlack4);
        hideView(imgWhite1);
        hideView(imgWhite2);

    }

    @Override
    public void startAnimations() {
        // Does nothing until createAnimations has built the set.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
