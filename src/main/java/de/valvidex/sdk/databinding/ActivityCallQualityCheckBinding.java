/*
 * Binds the call quality check layout's views to typed final fields in one pass, so activity code
 * reads views as fields instead of searching the view tree each time. Callers get an instance in
 * one of two ways: either inflate overload inflates the layout and hands its root to bind, or they
 * call bind directly on a root view they already hold. bind looks up each required id beneath the
 * root in a fixed order. On the first id not found, it stops and throws with that id's resource
 * name. Only when every lookup succeeds does it call the private constructor, which just stores
 * the references. An instance keeps no state beyond these view references, and getRoot returns the
 * root they hang from.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.CallQualityLightView;
import de.valvidex.sdk.views.LockableScrollView;

// Exposes view-bound fields for the call quality check activity.
public final class ActivityCallQualityCheckBinding implements ViewBinding {
  /**
   * The inflated layout's root, cast to FrameLayout in bind. getRoot returns it. It is also the
   * very object stored in callQualityCheckMainLayout, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the lookup in
   * bind accepts whatever view class the layout puts under this id. linedivider is bound the same
   * way.
   */
  @NonNull
  public final View callQualityActiveView;

  @NonNull
  public final TextView callQualityCheckAudioLabel;

  @NonNull
  public final LinearLayout callQualityCheckAudioLayout;

  @NonNull
  public final TextView callQualityCheckBandwidthLabel;

  @NonNull
  public final LinearLayout callQualityCheckBandwidthLayout;

  @NonNull
  public final LinearLayout callQualityCheckLabelLayout;

  /**
   * This field is not looked up by id. bind assigns the root view itself here, so this field and
   * rootView are one object, and changing visibility, padding or children through either one
   * changes both.
   */
  @NonNull
  public final FrameLayout callQualityCheckMainLayout;

  @NonNull
  public final LinearLayout callQualityCheckResultLayout;

  @NonNull
  public final RelativeLayout callQualityCheckRunningLayout;

  /**
   * LockableScrollView is a view class from the SDK's own views package, not a platform
   * ScrollView. The field keeps the id's spelling, and bind looks it up as
   * R.id.callQualityCheckScollView, so any search in the layout must use that exact spelling.
   */
  @NonNull
  public final LockableScrollView callQualityCheckScollView;

  @NonNull
  public final RelativeLayout callQualityCheckSubscriberView;

  @NonNull
  public final TextView callQualityCheckVideoLabel;

  @NonNull
  public final LinearLayout callQualityCheckVideoLayout;

  /**
   * bound from the underscored id call_quality_check_vip; field names here drop underscores and
   * capitalize the next letter. To find the matching element in the layout, search for the
   * underscored form.
   */
  @NonNull
  public final ScrollView callQualityCheckVip;

  @NonNull
  public final ImageView callQualityImageAudio;

  /**
   * Unlike callQualityImageAudio, which is an ImageView, this counterpart is a Lottie
   * LottieAnimationView bound from id callQualityImageAudio_vip. Code written for one of the two
   * cannot be pointed at the other without checking that it uses only methods both types share.
   * The bandwidth and video pairs below follow the same split.
   */
  @NonNull
  public final LottieAnimationView callQualityImageAudioVip;

  @NonNull
  public final ImageView callQualityImageBandwidth;

  @NonNull
  public final LottieAnimationView callQualityImageBandwidthVip;

  @NonNull
  public final ImageView callQualityImageVideo;

  @NonNull
  public final LottieAnimationView callQualityImageVideoVip;

  /**
   * The three light fields are declared in alphabetical order: One, Three, Two. The constructor
   * parameters and the lookups in bind follow the same order, so position in this list says
   * nothing about position on screen.
   */
  @NonNull
  public final CallQualityLightView callQualityLightOne;

  @NonNull
  public final CallQualityLightView callQualityLightThree;

  @NonNull
  public final CallQualityLightView callQualityLightTwo;

  @NonNull
  public final LinearLayout callQualityLights;

  /**
   * A platform ProgressBar, while loaderSpinner further down is a LottieAnimationView. The two
   * spinners are driven through different APIs.
   */
  @NonNull
  public final ProgressBar callQualityLoadingSpinner;

  @NonNull
  public final TextView callQualityProgressText;

  @NonNull
  public final RelativeLayout callQualityPublisherView;

  @NonNull
  public final Button callQualityResultButton;

  @NonNull
  public final TextView callQualityResultText;

  @NonNull
  public final TextView callQualityRetryLink;

  @NonNull
  public final ProgressBar callQualitySubscriberBar;

  /**
   * The suggestion boxes sort as text, so 10 comes right after 1 and before 2 here, in the
   * constructor and in bind. Code that wants them in numeric order has to list them itself: 1, 2,
   * …, 9, 10.
   */
  @NonNull
  public final TextView callQualitySuggestionBox1;

  @NonNull
  public final TextView callQualitySuggestionBox10;

  @NonNull
  public final TextView callQualitySuggestionBox2;

  @NonNull
  public final TextView callQualitySuggestionBox3;

  @NonNull
  public final TextView callQualitySuggestionBox4;

  @NonNull
  public final TextView callQualitySuggestionBox5;

  @NonNull
  public final TextView callQualitySuggestionBox6;

  @NonNull
  public final TextView callQualitySuggestionBox7;

  @NonNull
  public final TextView callQualitySuggestionBox8;

  @NonNull
  public final TextView callQualitySuggestionBox9;

  @NonNull
  public final LinearLayout callQualitySuggestionBoxContainer;

  @NonNull
  public final TextView callQualityTitleText;

  /**
   * bound from id checkScreenScrollView_plus, where the underscore becomes a capital letter in the
   * field name.
   */
  @NonNull
  public final ScrollView checkScreenScrollViewPlus;

  @NonNull
  public final TextView connectionVipDesc;

  @NonNull
  public final TextView connectionVipGood1;

  @NonNull
  public final TextView connectionVipGood2;

  @NonNull
  public final TextView connectionVipGood3;

  @NonNull
  public final Button connectionVipOtherButton;

  @NonNull
  public final TextView connectionVipOtherDesc1;

  @NonNull
  public final TextView connectionVipOtherDesc2;

  @NonNull
  public final TextView connectionVipOtherDesc3;

  @NonNull
  public final TextView connectionVipOtherResult;

  @NonNull
  public final TextView connectionVipOtherTitle;

  @NonNull
  public final TextView connectionVipOtherTryagain;

  @NonNull
  public final TextView connectionVipStatus;

  @NonNull
  public final TextView connectionVipTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final LinearLayout goodInternetConnection;

  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

  @NonNull
  public final LinearLayout linearlayoutAfterCQC;

  @NonNull
  public final View linedivider;

  @NonNull
  public final LottieAnimationView loaderSpinner;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final RelativeLayout newCqc;

  @NonNull
  public final RelativeLayout oldCqc;

  @NonNull
  public final RelativeLayout otherInternetConnection;

  @NonNull
  public final TextView point1;

  @NonNull
  public final TextView point2;

  @NonNull
  public final TextView point3;

  /**
   * The only field whose id comes from the platform's android.R rather than the SDK's R. The
   * layout must give this ProgressBar the framework id progress. If it is missing, the error
   * reports it under the android package.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retrycqc;

  /**
   * Typed as TextView, not Button, so only TextView and View methods apply. A Button in the layout
   * would still bind here, since Button extends TextView. Click listeners are set the same way,
   * because they live on View.
   */
  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final Button startident;

  /**
   * Both status images are Lottie animation views, unlike the ImageView result icons near the top
   * of the class.
   */
  @NonNull
  public final LottieAnimationView statusImage;

  @NonNull
  public final LottieAnimationView statusImageGood;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView tokenRetriesAgentImage;

  @NonNull
  public final LinearLayout tokenRetriesButtonsLayout;

  @NonNull
  public final LinearLayout tokenRetriesLayout;

  @NonNull
  public final TextView tokenRetriesMessage;

  @NonNull
  public final TextView tokenRetriesTitle;

  @NonNull
  public final LottieAnimationView usedLogoCqc;

  @NonNull
  public final LottieAnimationView usedLogoCqcOther;

  /**
   * Private, so instances come only from bind, and only after every lookup there has succeeded.
   * That is why each field can be marked NonNull. Most parameters share types such as TextView, so
   * swapping two of them in the call in bind still compiles but binds each field to the wrong
   * view. Keep the parameter order, the field order and the argument order in bind identical.
   */
  private ActivityCallQualityCheckBinding(@NonNull FrameLayout rootView,
      @NonNull View callQualityActiveView, @NonNull TextView callQualityCheckAudioLabel,
      @NonNull LinearLayout callQualityCheckAudioLayout,
      @NonNull TextView callQualityCheckBandwidthLabel,
      @NonNull LinearLayout callQualityCheckBandwidthLayout,
      @NonNull LinearLayout callQualityCheckLabelLayout,
      @NonNull FrameLayout callQualityCheckMainLayout,
      @NonNull LinearLayout callQualityCheckResultLayout,
      @NonNull RelativeLayout callQualityCheckRunningLayout,
      @NonNull LockableScrollView callQualityCheckScollView,
      @NonNull RelativeLayout callQualityCheckSubscriberView,
      @NonNull TextView callQualityCheckVideoLabel,
      @NonNull LinearLayout callQualityCheckVideoLayout, @NonNull ScrollView callQualityCheckVip,
      @NonNull ImageView callQualityImageAudio,
      @NonNull LottieAnimationView callQualityImageAudioVip,
      @NonNull ImageView callQualityImageBandwidth,
      @NonNull LottieAnimationView callQualityImageBandwidthVip,
      @NonNull ImageView callQualityImageVideo,
      @NonNull LottieAnimationView callQualityImageVideoVip,
      @NonNull CallQualityLightView callQualityLightOne,
      @NonNull CallQualityLightView callQualityLightThree,
      @NonNull CallQualityLightView callQualityLightTwo,
      @NonNull LinearLayout callQualityLights, @NonNull ProgressBar callQualityLoadingSpinner,
      @NonNull TextView callQualityProgressText,
      @NonNull RelativeLayout callQualityPublisherView, @NonNull Button callQualityResultButton,
      @NonNull TextView callQualityResultText, @NonNull TextView callQualityRetryLink,
      @NonNull ProgressBar callQualitySubscriberBar,
      @NonNull TextView callQualitySuggestionBox1,
      @NonNull TextView callQualitySuggestionBox10,
      @NonNull TextView callQualitySuggestionBox2,
      @NonNull TextView callQualitySuggestionBox3,
      @NonNull TextView callQualitySuggestionBox4,
      @NonNull TextView callQualitySuggestionBox5,
      @NonNull TextView callQualitySuggestionBox6,
      @NonNull TextView callQualitySuggestionBox7,
      @NonNull TextView callQualitySuggestionBox8,
      @NonNull TextView callQualitySuggestionBox9,
      @NonNull LinearLayout callQualitySuggestionBoxContainer,
      @NonNull TextView callQualityTitleText, @NonNull ScrollView checkScreenScrollViewPlus,
      @NonNull TextView connectionVipDesc, @NonNull TextView connectionVipGood1,
      @NonNull TextView connectionVipGood2, @NonNull TextView connectionVipGood3,
      @NonNull Button connectionVipOtherButton,
      @NonNull TextView connectionVipOtherDesc1,
      @NonNull TextView connectionVipOtherDesc2,
      @NonNull TextView connectionVipOtherDesc3,
      @NonNull TextView connectionVipOtherResult,
      @NonNull TextView connectionVipOtherTitle,
      @NonNull TextView connectionVipOtherTryagain, @NonNull TextView connectionVipStatus,
      @NonNull TextView connectionVipTitle, @NonNull TextView description,
      @NonNull TextView description1, @NonNull TextView description2, @NonNull TextView description3,
      @NonNull LinearLayout documentLayout, @NonNull LinearLayout goodInternetConnection,
      @NonNull LottieAnimationView idnowLogoRetriesScreen,
      @NonNull LinearLayout linearlayoutAfterCQC, @NonNull View linedivider,
      @NonNull LottieAnimationView loaderSpinner, @NonNull Button mainButton,
      @NonNull RelativeLayout newCqc, @NonNull RelativeLayout oldCqc,
      @NonNull RelativeLayout otherInternetConnection, @NonNull TextView point1,
      @NonNull TextView point2, @NonNull TextView point3, @NonNull ProgressBar progress,
      @NonNull Button retrycqc, @NonNull TextView secondaryButton, @NonNull Button startident,
      @NonNull LottieAnimationView statusImage, @NonNull LottieAnimationView statusImageGood,
      @NonNull TableLayout tableLayout, @NonNull TextView title,
      @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout,
      @NonNull LinearLayout tokenRetriesLayout, @NonNull TextView tokenRetriesMessage,
      @NonNull TextView tokenRetriesTitle, @NonNull LottieAnimationView usedLogoCqc,
      @NonNull LottieAnimationView usedLogoCqcOther) {
    // bind passes the same object here and as callQualityCheckMainLayout, so the two fields alias
    // one FrameLayout.
    this.rootView = rootView;
    this.callQualityActiveView = callQualityActiveView;
    this.callQualityCheckAudioLabel = callQualityCheckAudioLabel;
    this.callQualityCheckAudioLayout = callQualityCheckAudioLayout;
    this.callQualityCheckBandwidthLabel = callQualityCheckBandwidthLabel;
    this.callQualityCheckBandwidthLayout = callQualityCheckBandwidthLayout;
    this.callQualityCheckLabelLayout = callQualityCheckLabelLayout;
    this.callQualityCheckMainLayout = callQualityCheckMainLayout;
    this.callQualityCheckResultLayout = callQualityCheckResultLayout;
    this.callQualityCheckRunningLayout = callQualityCheckRunningLayout;
    this.callQualityCheckScollView = callQualityCheckScollView;
    this.callQualityCheckSubscriberView = callQualityCheckSubscriberView;
    this.callQualityCheckVideoLabel = callQualityCheckVideoLabel;
    this.callQualityCheckVideoLayout = callQualityCheckVideoLayout;
    this.callQualityCheckVip = callQualityCheckVip;
    this.callQualityImageAudio = callQualityImageAudio;
    this.callQualityImageAudioVip = callQualityImageAudioVip;
    this.callQualityImageBandwidth = callQualityImageBandwidth;
    this.callQualityImageBandwidthVip = callQualityImageBandwidthVip;
    this.callQualityImageVideo = callQualityImageVideo;
    this.callQualityImageVideoVip = callQualityImageVideoVip;
    this.callQualityLightOne = callQualityLightOne;
    this.callQualityLightThree = callQualityLightThree;
    this.callQualityLightTwo = callQualityLightTwo;
    this.callQualityLights = callQualityLights;
    this.callQualityLoadingSpinner = callQualityLoadingSpinner;
    this.callQualityProgressText = callQualityProgressText;
    this.callQualityPublisherView = callQualityPublisherView;
    this.callQualityResultButton = callQualityResultButton;
    this.callQualityResultText = callQualityResultText;
    this.callQualityRetryLink = callQualityRetryLink;
    this.callQualitySubscriberBar = callQualitySubscriberBar;
    this.callQualitySuggestionBox1 = callQualitySuggestionBox1;
    this.callQualitySuggestionBox10 = callQualitySuggestionBox10;
    this.callQualitySuggestionBox2 = callQualitySuggestionBox2;
    this.callQualitySuggestionBox3 = callQualitySuggestionBox3;
    this.callQualitySuggestionBox4 = callQualitySuggestionBox4;
    this.callQualitySuggestionBox5 = callQualitySuggestionBox5;
    this.callQualitySuggestionBox6 = callQualitySuggestionBox6;
    this.callQualitySuggestionBox7 = callQualitySuggestionBox7;
    this.callQualitySuggestionBox8 = callQualitySuggestionBox8;
    this.callQualitySuggestionBox9 = callQualitySuggestionBox9;
    this.callQualitySuggestionBoxContainer = callQualitySuggestionBoxContainer;
    this.callQualityTitleText = callQualityTitleText;
    this.checkScreenScrollViewPlus = checkScreenScrollViewPlus;
    this.connectionVipDesc = connectionVipDesc;
    this.connectionVipGood1 = connectionVipGood1;
    this.connectionVipGood2 = connectionVipGood2;
    this.connectionVipGood3 = connectionVipGood3;
    this.connectionVipOtherButton = connectionVipOtherButton;
    this.connectionVipOtherDesc1 = connectionVipOtherDesc1;
    this.connectionVipOtherDesc2 = connectionVipOtherDesc2;
    this.connectionVipOtherDesc3 = connectionVipOtherDesc3;
    this.connectionVipOtherResult = connectionVipOtherResult;
    this.connectionVipOtherTitle = connectionVipOtherTitle;
    this.connectionVipOtherTryagain = connectionVipOtherTryagain;
    this.connectionVipStatus = connectionVipStatus;
    this.connectionVipTitle = connectionVipTitle;
    this.description = description;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.documentLayout = documentLayout;
    this.goodInternetConnection = goodInternetConnection;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.linearlayoutAfterCQC = linearlayoutAfterCQC;
    this.linedivider = linedivider;
    this.loaderSpinner = loaderSpinner;
    this.mainButton = mainButton;
    this.newCqc = newCqc;
    this.oldCqc = oldCqc;
    this.otherInternetConnection = otherInternetConnection;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.progress = progress;
    this.retrycqc = retrycqc;
    this.secondaryButton = secondaryButton;
    this.startident = startident;
    this.statusImage = statusImage;
    this.statusImageGood = statusImageGood;
    this.tableLayout = tableLayout;
    this.title = title;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.usedLogoCqc = usedLogoCqc;
    this.usedLogoCqcOther = usedLogoCqcOther;
  }

  /**
   * Implements ViewBinding's getRoot with a narrower return type, so callers receive the
   * FrameLayout without casting. It returns the stored reference, not a new lookup, and the result
   * stays the same for the binding's lifetime.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater has nothing to build
   * layout params from, so the root's layout_ attributes take effect only once some container adds
   * it.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attaching is wanted. With false, the inflater returns
    // the layout's own root rather than the parent, and that root is what bind must search and
    // cast to FrameLayout. When parent is non-null, the inflater still uses it to create matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_call_quality_check, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind. If bind then throws for a missing view,
      // the root has already been added to parent.
      parent.addView(root);
    }
    // Any missing-view error or wrong-type cast from bind propagates out of inflate unchanged.
    return bind(root);
  }

  /**
   * rootView must be the layout's root and must be a FrameLayout; otherwise the casts below throw
   * a ClassCastException. The method never returns null and never returns a partly filled binding.
   * It either finds every required view or throws.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // A break from this labeled block jumps straight past it. Normal completion is impossible,
    // because the block ends in a return, so execution reaches the throw after the block only
    // through a break. At that point id holds the id that failed.
    missingId: {
      // id is set before each lookup, never after. At a break it therefore names the lookup that
      // just failed. Dropping one of these assignments would make the error report the previous,
      // successful id instead.
      id = R.id.callQualityActiveView;
      // findChildViewById searches the root's descendants, not the root itself. A View variable
      // accepts any view class, so this lookup fails only when the id is absent.
      View callQualityActiveView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityActiveView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckAudioLabel;
      // The lookup's generic result is cast to the variable's type. If the layout puts a view of
      // another class under this id, a ClassCastException is thrown here instead of the
      // missing-view error. If two descendants share an id, the one found first in child order is
      // bound.
      TextView callQualityCheckAudioLabel = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckAudioLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckAudioLayout;
      LinearLayout callQualityCheckAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckAudioLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckBandwidthLabel;
      TextView callQualityCheckBandwidthLabel = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckBandwidthLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckBandwidthLayout;
      LinearLayout callQualityCheckBandwidthLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckBandwidthLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckLabelLayout;
      LinearLayout callQualityCheckLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckLabelLayout == null) {
        break missingId;
      }

      // The main layout is taken as the root itself instead of being looked up, since the child
      // search starts below the root and would not find it. This cast throws a ClassCastException
      // if the root is not a FrameLayout.
      FrameLayout callQualityCheckMainLayout = (FrameLayout) rootView;

      id = R.id.callQualityCheckResultLayout;
      LinearLayout callQualityCheckResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckResultLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckRunningLayout;
      RelativeLayout callQualityCheckRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckRunningLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckScollView;
      LockableScrollView callQualityCheckScollView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckScollView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckSubscriberView;
      RelativeLayout callQualityCheckSubscriberView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckSubscriberView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckVideoLabel;
      TextView callQualityCheckVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckVideoLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckVideoLayout;
      LinearLayout callQualityCheckVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckVideoLayout == null) {
        break missingId;
      }

      // One of several ids written with underscores, such as call_quality_check_vip, whose fields
      // use camelCase. The id constant here is what must match the layout, not the field name.
      id = R.id.call_quality_check_vip;
      ScrollView callQualityCheckVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageAudio;
      ImageView callQualityImageAudio = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageAudio == null) {
        break missingId;
      }

      // The suffix _vip marks the Lottie counterpart of the ImageView found just before. Both ids
      // must exist in the layout, or bind fails at whichever one comes first.
      id = R.id.callQualityImageAudio_vip;
      LottieAnimationView callQualityImageAudioVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageAudioVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageBandwidth;
      ImageView callQualityImageBandwidth = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageBandwidth == null) {
        break missingId;
      }

      id = R.id.callQualityImageBandwidth_vip;
      LottieAnimationView callQualityImageBandwidthVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageBandwidthVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageVideo;
      ImageView callQualityImageVideo = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageVideo == null) {
        break missingId;
      }

      id = R.id.callQualityImageVideo_vip;
      LottieAnimationView callQualityImageVideoVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageVideoVip == null) {
        break missingId;
      }

      // Lookups run in field order, so with both One and Two missing, the error names One. A
      // maintainer fixing the layout may see a second error after fixing the first.
      id = R.id.callQualityLightOne;
      CallQualityLightView callQualityLightOne = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLightOne == null) {
        break missingId;
      }

      // Three is checked before Two because the order is alphabetical. A layout missing only Two
      // fails here on the next lookup, not on this one.
      id = R.id.callQualityLightThree;
      CallQualityLightView callQualityLightThree = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLightThree == null) {
        break missingId;
      }

      id = R.id.callQualityLightTwo;
      CallQualityLightView callQualityLightTwo = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLightTwo == null) {
        break missingId;
      }

      id = R.id.callQualityLights;
      LinearLayout callQualityLights = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLights == null) {
        break missingId;
      }

      id = R.id.callQualityLoadingSpinner;
      ProgressBar callQualityLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.callQualityProgressText;
      TextView callQualityProgressText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityProgressText == null) {
        break missingId;
      }

      id = R.id.callQualityPublisherView;
      RelativeLayout callQualityPublisherView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityPublisherView == null) {
        break missingId;
      }

      id = R.id.callQualityResultButton;
      Button callQualityResultButton = ViewBindings.findChildViewById(rootView, id);
      if (callQualityResultButton == null) {
        break missingId;
      }

      id = R.id.callQualityResultText;
      TextView callQualityResultText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityResultText == null) {
        break missingId;
      }

      id = R.id.callQualityRetryLink;
      TextView callQualityRetryLink = ViewBindings.findChildViewById(rootView, id);
      if (callQualityRetryLink == null) {
        break missingId;
      }

      id = R.id.callQualitySubscriberBar;
      ProgressBar callQualitySubscriberBar = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySubscriberBar == null) {
        break missingId;
      }

      // Box 10 is looked up right after box 1 (text order). A layout that has boxes 1 through 9
      // but lacks 10 fails at this early step, before any of 2 through 9 are checked.
      id = R.id.callQualitySuggestionBox1;
      TextView callQualitySuggestionBox1 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox1 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox10;
      TextView callQualitySuggestionBox10 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox10 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox2;
      TextView callQualitySuggestionBox2 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox2 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox3;
      TextView callQualitySuggestionBox3 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox3 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox4;
      TextView callQualitySuggestionBox4 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox4 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox5;
      TextView callQualitySuggestionBox5 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox5 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox6;
      TextView callQualitySuggestionBox6 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox6 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox7;
      TextView callQualitySuggestionBox7 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox7 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox8;
      TextView callQualitySuggestionBox8 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox8 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox9;
      TextView callQualitySuggestionBox9 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox9 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBoxContainer;
      LinearLayout callQualitySuggestionBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBoxContainer == null) {
        break missingId;
      }

      id = R.id.callQualityTitleText;
      TextView callQualityTitleText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityTitleText == null) {
        break missingId;
      }

      // The underscored id becomes the field name checkScreenScrollViewPlus.
      id = R.id.checkScreenScrollView_plus;
      ScrollView checkScreenScrollViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollViewPlus == null) {
        break missingId;
      }

      id = R.id.connection_vip_desc;
      TextView connectionVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipDesc == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_1;
      TextView connectionVipGood1 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipGood1 == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_2;
      TextView connectionVipGood2 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipGood2 == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_3;
      TextView connectionVipGood3 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipGood3 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_button;
      Button connectionVipOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherButton == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_1;
      TextView connectionVipOtherDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherDesc1 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_2;
      TextView connectionVipOtherDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherDesc2 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_3;
      TextView connectionVipOtherDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherDesc3 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_result;
      TextView connectionVipOtherResult = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherResult == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_title;
      TextView connectionVipOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherTitle == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_tryagain;
      TextView connectionVipOtherTryagain = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherTryagain == null) {
        break missingId;
      }

      id = R.id.connection_vip_status;
      TextView connectionVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipStatus == null) {
        break missingId;
      }

      id = R.id.connection_vip_title;
      TextView connectionVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      TextView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.document_layout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.good_internet_connection;
      LinearLayout goodInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (goodInternetConnection == null) {
        break missingId;
      }

      id = R.id.idnow_logo_retries_screen;
      LottieAnimationView idnowLogoRetriesScreen = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogoRetriesScreen == null) {
        break missingId;
      }

      id = R.id.linearlayoutAfterCQC;
      LinearLayout linearlayoutAfterCQC = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAfterCQC == null) {
        break missingId;
      }

      id = R.id.linedivider;
      View linedivider = ViewBindings.findChildViewById(rootView, id);
      if (linedivider == null) {
        break missingId;
      }

      id = R.id.loaderSpinner;
      LottieAnimationView loaderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loaderSpinner == null) {
        break missingId;
      }

      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.new_cqc;
      RelativeLayout newCqc = ViewBindings.findChildViewById(rootView, id);
      if (newCqc == null) {
        break missingId;
      }

      id = R.id.old_cqc;
      RelativeLayout oldCqc = ViewBindings.findChildViewById(rootView, id);
      if (oldCqc == null) {
        break missingId;
      }

      id = R.id.other_internet_connection;
      RelativeLayout otherInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (otherInternetConnection == null) {
        break missingId;
      }

      id = R.id.point1;
      TextView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      TextView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      TextView point3 = ViewBindings.findChildViewById(rootView, id);
      if (point3 == null) {
        break missingId;
      }

      // Uses the framework id, not the SDK's. If it is missing, getResourceName below yields a
      // name in the android package, giving the message "Missing required view with ID:
      // android:id/progress".
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retrycqc;
      Button retrycqc = ViewBindings.findChildViewById(rootView, id);
      if (retrycqc == null) {
        break missingId;
      }

      // A Button here still passes the TextView cast, since Button is a TextView subclass. Any
      // view outside the TextView family under this id causes a ClassCastException.
      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.startident;
      Button startident = ViewBindings.findChildViewById(rootView, id);
      if (startident == null) {
        break missingId;
      }

      // statusImage and statusImageGood are separate Lottie views with separate ids. Both are
      // required.
      id = R.id.status_image;
      LottieAnimationView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_image_good;
      LottieAnimationView statusImageGood = ViewBindings.findChildViewById(rootView, id);
      if (statusImageGood == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.token_retries_agent_image;
      LottieAnimationView tokenRetriesAgentImage = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesAgentImage == null) {
        break missingId;
      }

      id = R.id.token_retries_buttons_layout;
      LinearLayout tokenRetriesButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesButtonsLayout == null) {
        break missingId;
      }

      id = R.id.token_retries_layout;
      LinearLayout tokenRetriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesLayout == null) {
        break missingId;
      }

      id = R.id.token_retries_message;
      TextView tokenRetriesMessage = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesMessage == null) {
        break missingId;
      }

      id = R.id.token_retries_title;
      TextView tokenRetriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesTitle == null) {
        break missingId;
      }

      id = R.id.used_logo_cqc;
      LottieAnimationView usedLogoCqc = ViewBindings.findChildViewById(rootView, id);
      if (usedLogoCqc == null) {
        break missingId;
      }

      // The last lookup. Only once it succeeds does execution reach the constructor call, so
      // adding a new required view means adding a lookup here, a field, a constructor parameter
      // and an argument below, all in the same relative position.
      id = R.id.used_logo_cqc_other;
      LottieAnimationView usedLogoCqcOther = ViewBindings.findChildViewById(rootView, id);
      if (usedLogoCqcOther == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and callQualityCheckMainLayout, the same
      // object, is passed further on. The argument order has to match the constructor's parameter
      // order exactly, because many neighbouring arguments share a type and a swap would not be
      // caught at compile time.
      return new ActivityCallQualityCheckBinding((FrameLayout) rootView, callQualityActiveView,
          callQualityCheckAudioLabel, callQualityCheckAudioLayout, callQualityCheckBandwidthLabel,
          callQualityCheckBandwidthLayout, callQualityCheckLabelLayout, callQualityCheckMainLayout,
          callQualityCheckResultLayout, callQualityCheckRunningLayout, callQualityCheckScollView,
          callQualityCheckSubscriberView, callQualityCheckVideoLabel, callQualityCheckVideoLayout,
          callQualityCheckVip, callQualityImageAudio, callQualityImageAudioVip,
          callQualityImageBandwidth, callQualityImageBandwidthVip, callQualityImageVideo,
          callQualityImageVideoVip, callQualityLightOne, callQualityLightThree,
          callQualityLightTwo, callQualityLights, callQualityLoadingSpinner,
          callQualityProgressText, callQualityPublisherView, callQualityResultButton,
          callQualityResultText, callQualityRetryLink, callQualitySubscriberBar,
          callQualitySuggestionBox1, callQualitySuggestionBox10, callQualitySuggestionBox2,
          callQualitySuggestionBox3, callQualitySuggestionBox4, callQualitySuggestionBox5,
          callQualitySuggestionBox6, callQualitySuggestionBox7, callQualitySuggestionBox8,
          callQualitySuggestionBox9, callQualitySuggestionBoxContainer, callQualityTitleText,
          checkScreenScrollViewPlus, connectionVipDesc, connectionVipGood1, connectionVipGood2,
          connectionVipGood3, connectionVipOtherButton, connectionVipOtherDesc1,
          connectionVipOtherDesc2, connectionVipOtherDesc3, connectionVipOtherResult,
          connectionVipOtherTitle, connectionVipOtherTryagain, connectionVipStatus,
          connectionVipTitle, description, description1, description2, description3,
          documentLayout, goodInternetConnection, idnowLogoRetriesScreen, linearlayoutAfterCQC,
          linedivider, loaderSpinner, mainButton, newCqc, oldCqc, otherInternetConnection,
          point1, point2, point3, progress, retrycqc, secondaryButton, startident, statusImage,
          statusImageGood, tableLayout, title, tokenRetriesAgentImage, tokenRetriesButtonsLayout,
          tokenRetriesLayout, tokenRetriesMessage, tokenRetriesTitle, usedLogoCqc,
          usedLogoCqcOther);
    }
    // getResourceName turns the failed id into the form package:type/entry. For example, with the
    // title TextView absent, id is R.id.title and the message ends in "id/title" after the SDK's
    // package. An id with no resource name would make this call throw Resources.NotFoundException
    // instead of reaching the throw below.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, in lookup order. The exception escapes bind and both
    // inflate overloads unchanged, so a caller sees a NullPointerException whose message names the
    // id, not a null returned from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
