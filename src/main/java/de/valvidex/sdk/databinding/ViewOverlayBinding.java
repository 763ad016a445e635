/*
 * Binds the children of the view_overlay layout to typed final fields, so callers reach each view
 * without repeated id lookups. Callers start with one of the static methods, because the
 * constructor is private. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind looks up every required child by id in a fixed order and builds the binding
 * only if all of them are found. Otherwise it throws an exception that names the first missing id.
 * After construction the binding holds plain references to the views and keeps no other state.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.ESignConsentView;
import de.valvidex.sdk.views.PDFWebView;
import de.valvidex.sdk.views.SignContractView;

/**
 * Every field is public, final and set once in the constructor. The field types must match the
 * view classes the layout declares for those ids, because bind assigns each lookup result straight
 * to a variable of that type.
 */
public final class ViewOverlayBinding implements ViewBinding {
    /**
     * The inflated layout root, exposed only through getRoot. bind casts its argument to
     * RelativeLayout before storing it here, so a root of any other class fails there with a
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bufferView;

    @NonNull
    public final Button buttonNext;

    @NonNull
    public final LinearLayout buttonView;

    @NonNull
    public final ImageView contentView;

    @NonNull
    public final TextView declineContractTextView;

    /**
     * One of three fields typed with the SDK's own view classes, next to pdfWebView and
     * signContractView. For each of them the layout must declare exactly that class, or the typed
     * assignment in bind fails.
     */
    @NonNull
    public final ESignConsentView eSignConsentView;

    @NonNull
    public final View eSignSeparator;

    @NonNull
    public final LinearLayout eSignatureCheckBoxButtonContainer;

    @NonNull
    public final LinearLayout eSignatureCheckBoxContainer;

    @NonNull
    public final Button eSigningButtonCancel;

    @NonNull
    public final ImageView eSigningButtonCheckDocument;

    @NonNull
    public final ImageView eSigningButtonHideDocument;

    @NonNull
    public final Button eSigningButtonNext;

    @NonNull
    public final RelativeLayout eSigningExpandViewContainer;

    @NonNull
    public final RelativeLayout eSigningNativeContainer;

    @NonNull
    public final RelativeLayout eSigningNativeContent;

    @NonNull
    public final RelativeLayout eSigningProgressContainer;

    @NonNull
    public final TextView eSigningProgressTextView;

    @NonNull
    public final LinearLayout eSigningSuccessContainer;

    @NonNull
    public final TextView eSigningTextViewHeader;

    @NonNull
    public final RelativeLayout eSigningWebViewContainer;

    /**
     * Declared as a RelativeLayout, and bind stores the lookup result under that type. If the
     * layout element for this id is changed to another class, this declaration and the local
     * variable in bind must change with it.
     */
    @NonNull
    public final RelativeLayout linearLayoutSignatureButtons;

    /**
     * A platform WebView, unlike pdfWebView, which uses the SDK's own subclass.
     */
    @NonNull
    public final WebView openTrustWebView;

    @NonNull
    public final PDFWebView pdfWebView;

    @NonNull
    public final TextView progressBarDescription;

    @NonNull
    public final TextView progressBarHeadline;

    @NonNull
    public final ProgressBar progressBarLoadingContract;

    /**
     * Typed as Button, so it has the full TextView text API as well as button behaviour.
     */
    @NonNull
    public final Button showContractTextView;

    @NonNull
    public final SignContractView signContractView;

    @NonNull
    public final LinearLayout viewBackgroundProgress;

    /**
     * Called only from bind, which passes each view in exactly this parameter order. Adding a view
     * to the binding means adding a field, a parameter, an assignment here and a lookup in bind,
     * all kept in the same sequence.
     */
    private ViewOverlayBinding(@NonNull RelativeLayout rootView, @NonNull View bufferView,
            @NonNull Button buttonNext, @NonNull LinearLayout buttonView,
            @NonNull ImageView contentView, @NonNull TextView declineContractTextView,
            @NonNull ESignConsentView eSignConsentView, @NonNull View eSignSeparator,
            @NonNull LinearLayout eSignatureCheckBoxButtonContainer,
            @NonNull LinearLayout eSignatureCheckBoxContainer, @NonNull Button eSigningButtonCancel,
            @NonNull ImageView eSigningButtonCheckDocument,
            @NonNull ImageView eSigningButtonHideDocument, @NonNull Button eSigningButtonNext,
            @NonNull RelativeLayout eSigningExpandViewContainer,
            @NonNull RelativeLayout eSigningNativeContainer,
            @NonNull RelativeLayout eSigningNativeContent,
            @NonNull RelativeLayout eSigningProgressContainer,
            @NonNull TextView eSigningProgressTextView,
            @NonNull LinearLayout eSigningSuccessContainer,
            @NonNull TextView eSigningTextViewHeader,
            @NonNull RelativeLayout eSigningWebViewContainer,
            @NonNull RelativeLayout linearLayoutSignatureButtons, @NonNull WebView openTrustWebView,
            @NonNull PDFWebView pdfWebView, @NonNull TextView progressBarDescription,
            @NonNull TextView progressBarHeadline, @NonNull ProgressBar progressBarLoadingContract,
            @NonNull Button showContractTextView, @NonNull SignContractView signContractView,
            @NonNull LinearLayout viewBackgroundProgress) {
        // The assignments only store the references; no view is configured or checked here, since
        // bind has already rejected any null lookup.
        this.rootView = rootView;
        this.bufferView = bufferView;
        this.buttonNext = buttonNext;
        this.buttonView = buttonView;
        this.contentView = contentView;
        this.declineContractTextView = declineContractTextView;
        this.eSignConsentView = eSignConsentView;
        this.eSignSeparator = eSignSeparator;
        this.eSignatureCheckBoxButtonContainer = eSignatureCheckBoxButtonContainer;
        this.eSignatureCheckBoxContainer = eSignatureCheckBoxContainer;
        this.eSigningButtonCancel = eSigningButtonCancel;
        this.eSigningButtonCheckDocument = eSigningButtonCheckDocument;
        this.eSigningButtonHideDocument = eSigningButtonHideDocument;
        this.eSigningButtonNext = eSigningButtonNext;
        this.eSigningExpandViewContainer = eSigningExpandViewContainer;
        this.eSigningNativeContainer = eSigningNativeContainer;
        this.eSigningNativeContent = eSigningNativeContent;
        this.eSigningProgressContainer = eSigningProgressContainer;
        this.eSigningProgressTextView = eSigningProgressTextView;
        this.eSigningSuccessContainer = eSigningSuccessContainer;
        this.eSigningTextViewHeader = eSigningTextViewHeader;
        this.eSigningWebViewContainer = eSigningWebViewContainer;
        this.linearLayoutSignatureButtons = linearLayoutSignatureButtons;
        this.openTrustWebView = openTrustWebView;
        this.pdfWebView = pdfWebView;
        this.progressBarDescription = progressBarDescription;
        this.progressBarHeadline = progressBarHeadline;
        this.progressBarLoadingContract = progressBarLoadingContract;
        this.showContractTextView = showContractTextView;
        this.signContractView = signContractView;
        this.viewBackgroundProgress = viewBackgroundProgress;
    }

    /**
     * Satisfies the ViewBinding contract by handing back the root bind received. The return type
     * is narrowed to RelativeLayout because bind has already cast it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. With a null parent, LayoutInflater applies
     * none of the layout_ attributes from the root XML element, so the caller must supply layout
     * parameters when adding the view.
     */
    @NonNull
    public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false. With a null parent and true,
     * addView throws a NullPointerException.
     */
    @NonNull
    public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below. With true,
        // LayoutInflater returns the parent rather than the inflated root, and bind would then
        // search the wrong view. Passing the parent still lets the root's layout_ attributes
        // produce matching layout parameters.
        View root = inflater.inflate(R.layout.view_overlay, parent, false);
        // Attachment happens before binding, so a failed lookup in bind throws after the view has
        // already been added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does the lookups and throws if any required child is absent.
        return bind(root);
    }

    /**
     * Works on any already inflated view tree, for example one produced by an include or by
     * another inflater. ViewBindings.findChildViewById searches the descendants of rootView, so
     * the root's own id is never matched.
     */
    @NonNull
    public static ViewOverlayBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be named in the exception.
        int id;
        // A labelled block stands in for a chain of nested ifs. Each break jumps past the return
        // to the exception code below, with id still holding the lookup that failed. For example,
        // if bufferView is found but buttonNext is not, id equals R.id.buttonNext at the break,
        // and the later checks never run.
        missingId: {
            // The lookups run in this order, so only the first absent view in the sequence is
            // reported. A layout missing both contentView and pdfWebView reports contentView.
            id = R.id.bufferView;
            // Returns null when no descendant carries the id. Each result is assigned to its
            // declared view type, so an element of the wrong class fails at that assignment with a
            // ClassCastException instead of reaching the null check.
            View bufferView = ViewBindings.findChildViewById(rootView, id);
            if (bufferView == null) {
                break missingId;
            }

            id = R.id.buttonNext;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.buttonView;
            LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
            if (buttonView == null) {
                break missingId;
            }

            id = R.id.contentView;
            ImageView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.declineContractTextView;
            TextView declineContractTextView = ViewBindings.findChildViewById(rootView, id);
            if (declineContractTextView == null) {
                break missingId;
            }

            id = R.id.eSignConsentView;
            ESignConsentView eSignConsentView = ViewBindings.findChildViewById(rootView, id);
            if (eSignConsentView == null) {
                break missingId;
            }

            id = R.id.eSignSeparator;
            View eSignSeparator = ViewBindings.findChildViewById(rootView, id);
            if (eSignSeparator == null) {
                break missingId;
            }

            id = R.id.eSignatureCheckBoxButtonContainer;
            LinearLayout eSignatureCheckBoxButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSignatureCheckBoxButtonContainer == null) {
                break missingId;
            }

            id = R.id.eSignatureCheckBoxContainer;
            LinearLayout eSignatureCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSignatureCheckBoxContainer == null) {
                break missingId;
            }

            id = R.id.eSigningButtonCancel;
            Button eSigningButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (eSigningButtonCancel == null) {
                break missingId;
            }

            id = R.id.eSigningButtonCheckDocument;
            ImageView eSigningButtonCheckDocument = ViewBindings.findChildViewById(rootView, id);
            if (eSigningButtonCheckDocument == null) {
                break missingId;
            }

            id = R.id.eSigningButtonHideDocument;
            ImageView eSigningButtonHideDocument = ViewBindings.findChildViewById(rootView, id);
            if (eSigningButtonHideDocument == null) {
                break missingId;
            }

            id = R.id.eSigningButtonNext;
            Button eSigningButtonNext = ViewBindings.findChildViewById(rootView, id);
            if (eSigningButtonNext == null) {
                break missingId;
            }

            id = R.id.eSigningExpandViewContainer;
            RelativeLayout eSigningExpandViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSigningExpandViewContainer == null) {
                break missingId;
            }

            id = R.id.eSigningNativeContainer;
            RelativeLayout eSigningNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSigningNativeContainer == null) {
                break missingId;
            }

            id = R.id.eSigningNativeContent;
            RelativeLayout eSigningNativeContent = ViewBindings.findChildViewById(rootView, id);
            if (eSigningNativeContent == null) {
                break missingId;
            }

            id = R.id.eSigningProgressContainer;
            RelativeLayout eSigningProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSigningProgressContainer == null) {
                break missingId;
            }

            id = R.id.eSigningProgressTextView;
            TextView eSigningProgressTextView = ViewBindings.findChildViewById(rootView, id);
            if (eSigningProgressTextView == null) {
                break missingId;
            }

            id = R.id.eSigningSuccessContainer;
            LinearLayout eSigningSuccessContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSigningSuccessContainer == null) {
                break missingId;
            }

            id = R.id.eSigningTextViewHeader;
            TextView eSigningTextViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (eSigningTextViewHeader == null) {
                break missingId;
            }

            id = R.id.eSigningWebViewContainer;
            RelativeLayout eSigningWebViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (eSigningWebViewContainer == null) {
                break missingId;
            }

            id = R.id.linearLayoutSignatureButtons;
            RelativeLayout linearLayoutSignatureButtons = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutSignatureButtons == null) {
                break missingId;
            }

            id = R.id.openTrustWebView;
            WebView openTrustWebView = ViewBindings.findChildViewById(rootView, id);
            if (openTrustWebView == null) {
                break missingId;
            }

            id = R.id.pdfWebView;
            PDFWebView pdfWebView = ViewBindings.findChildViewById(rootView, id);
            if (pdfWebView == null) {
                break missingId;
            }

            id = R.id.progressBarDescription;
            TextView progressBarDescription = ViewBindings.findChildViewById(rootView, id);
            if (progressBarDescription == null) {
                break missingId;
            }

            id = R.id.progressBarHeadline;
            TextView progressBarHeadline = ViewBindings.findChildViewById(rootView, id);
            if (progressBarHeadline == null) {
                break missingId;
            }

            id = R.id.progressBarLoadingContract;
            ProgressBar progressBarLoadingContract = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoadingContract == null) {
                break missingId;
            }

            id = R.id.showContractTextView;
            Button showContractTextView = ViewBindings.findChildViewById(rootView, id);
            if (showContractTextView == null) {
                break missingId;
            }

            id = R.id.signContractView;
            SignContractView signContractView = ViewBindings.findChildViewById(rootView, id);
            if (signContractView == null) {
                break missingId;
            }

            // The layout id uses underscores while the field name is camel-cased. Renaming the id
            // in the layout means changing this reference, not the field.
            id = R.id.view_background_progress;
            LinearLayout viewBackgroundProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewBackgroundProgress == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded. The cast to RelativeLayout is the
            // sole check on the root's type, and the argument list must stay in step with the
            // constructor's parameter order.
            return new ViewOverlayBinding((RelativeLayout) rootView, bufferView, buttonNext,
                    buttonView, contentView, declineContractTextView, eSignConsentView,
                    eSignSeparator, eSignatureCheckBoxButtonContainer, eSignatureCheckBoxContainer,
                    eSigningButtonCancel, eSigningButtonCheckDocument, eSigningButtonHideDocument,
                    eSigningButtonNext, eSigningExpandViewContainer, eSigningNativeContainer,
                    eSigningNativeContent, eSigningProgressContainer, eSigningProgressTextView,
                    eSigningSuccessContainer, eSigningTextViewHeader, eSigningWebViewContainer,
                    linearLayoutSignatureButtons, openTrustWebView, pdfWebView,
                    progressBarDescription, progressBarHeadline, progressBarLoadingContract,
                    showContractTextView, signContractView, viewBackgroundProgress);
        }
        // Turns the numeric id into its full resource name, in the form package:type/entry, so the
        // message is readable. If the id were unknown to the Resources, getResourceName would
        // throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException whose message carries the resource name, for example
        // the buttonNext entry in the earlier case. Code that calls inflate or bind and wants to
        // survive an incomplete layout has to catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
