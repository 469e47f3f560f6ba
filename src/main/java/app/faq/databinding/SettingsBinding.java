/*
 * Binds the settings screen: bind casts the given root to ScrollView, and the private constructor
 * finds every row, switch, label and divider under it by id. Each lookup goes through find, which
 * either returns the view or throws. A built binding therefore has all thirty-four views besides
 * root set, and callers need no null checks.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;

/**
 * Binding for fragment_setting: the settings rows, their switches and the dividers between them.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Both the binding's root and the view that every lookup starts from.
     */
    @NonNull public final ScrollView root;
    @NonNull public final TextView buttonAboutUs;
    @NonNull public final LinearLayout llAgeVerification;
    @NonNull public final LinearLayout llAttributeSettings;
    @NonNull public final LinearLayout llLanguage;
    /**
     * The fields typed SwitchCompat are the only switches: tbEnableRdrEng, toggleButtonDebugMode,
     * toggleL2capButton, toggleMultiRequest and toggleV2Button. Fields such as
     * toggleBMultiRequest, toggleL2cap, toggleV2 and toggleButtonText are plain TextView despite
     * their names.
     */
    @NonNull public final SwitchCompat tbEnableRdrEng;
    @NonNull public final TextView textAppTimeout;
    @NonNull public final TextView textEnableReaderEng;
    @NonNull public final TextView textEt;
    @NonNull public final TextView textViewASData;
    @NonNull public final TextView textViewAgeData;
    @NonNull public final TextView textViewConnectSetting;
    @NonNull public final TextView textViewFaq;
    @NonNull public final TextView textViewHelp;
    @NonNull public final TextView textViewLanguageData;
    @NonNull public final TextView textViewLoadCertificate;
    @NonNull public final TextView textViewLogLevel;
    @NonNull public final TextView textViewPrivacyPolicy;
    @NonNull public final TextView textViewQuickReference;
    @NonNull public final TextView textViewTermsOfUse;
    @NonNull public final TextView textViewVersion;
    @NonNull public final TextView toggleBMultiRequest;
    @NonNull public final SwitchCompat toggleButtonDebugMode;
    @NonNull public final TextView toggleButtonText;
    @NonNull public final TextView toggleL2cap;
    @NonNull public final SwitchCompat toggleL2capButton;
    @NonNull public final SwitchCompat toggleMultiRequest;
    @NonNull public final TextView toggleV2;
    @NonNull public final SwitchCompat toggleV2Button;
    /**
     * The six view fields are typed as plain View, so any widget class under those ids binds
     * without a cast error.
     */
    @NonNull public final View viewAppTimeOut;
    @NonNull public final View viewL2cap;
    @NonNull public final View viewRdrEnagenement;
    @NonNull public final View viewToggleET;
    @NonNull public final View viewToggleMultiRequest;
    @NonNull public final View viewV2Client;

    /**
     * Private, so bind is the only way in; the lookups run in declaration order, and the first
     * missing id stops construction with that id's name.
     */
    private SettingsBinding(@NonNull ScrollView root) {
        this.root = root;
        // T is inferred from each field's type, so a view of the wrong class under an id fails
        // with ClassCastException at this assignment rather than inside find.
        this.buttonAboutUs = find(root, R.id.buttonAboutUs);
        this.llAgeVerification = find(root, R.id.llAgeVerification);
        this.llAttributeSettings = find(root, R.id.llAttributeSettings);
        this.llLanguage = find(root, R.id.llLanguage);
        this.tbEnableRdrEng = find(root, R.id.tbEnableRdrEng);
        this.textAppTimeout = find(root, R.id.textAppTimeout);
        this.textEnableReaderEng = find(root, R.id.textEnableReaderEng);
        this.textEt = find(root, R.id.textEt);
        this.textViewASData = find(root, R.id.textViewASData);
        this.textViewAgeData = find(root, R.id.textViewAgeData);
        this.textViewConnectSetting = find(root, R.id.textViewConnectSetting);
        this.textViewFaq = find(root, R.id.textViewFaq);
        this.textViewHelp = find(root, R.id.textViewHelp);
        this.textViewLanguageData = find(root, R.id.textViewLanguageData);
        this.textViewLoadCertificate = find(root, R.id.textViewLoadCertificate);
        this.textViewLogLevel = find(root, R.id.textViewLogLevel);
        this.textViewPrivacyPolicy = find(root, R.id.textViewPrivacyPolicy);
        this.textViewQuickReference = find(root, R.id.textViewQuickReference);
        this.textViewTermsOfUse = find(root, R.id.textViewTermsOfUse);
        this.textViewVersion = find(root, R.id.textViewVersion);
        this.toggleBMultiRequest = find(root, R.id.toggleBMultiRequest);
        this.toggleButtonDebugMode = find(root, R.id.toggleButtonDebugMode);
        this.toggleButtonText = find(root, R.id.toggleButtonText);
        this.toggleL2cap = find(root, R.id.toggleL2cap);
        this.toggleL2capButton = find(root, R.id.toggleL2capButton);
        this.toggleMultiRequest = find(root, R.id.toggleMultiRequest);
        this.toggleV2 = find(root, R.id.toggleV2);
        this.toggleV2Button = find(root, R.id.toggleV2Button);
        this.viewAppTimeOut = find(root, R.id.viewAppTimeOut);
        this.viewL2cap = find(root, R.id.viewL2cap);
        this.viewRdrEnagenement = find(root, R.id.viewRdrEnagenement);
        this.viewToggleET = find(root, R.id.viewToggleET);
        this.viewToggleMultiRequest = find(root, R.id.viewToggleMultiRequest);
        this.viewV2Client = find(root, R.id.viewV2Client);
    }

    // Each view is required: a layout without it fails here, naming the missing id.
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findViewById searches root and all its descendants, so each id must be unique within the
        // settings layout for the intended view to be bound.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        // The cast is unchecked because T erases to View; the real type check happens where the
        // caller assigns the result.
        return (T) view;
    }

    /**
     * Unlike HmacPopUpBinding.bind, this needs a root that is itself a ScrollView; any other view
     * class throws ClassCastException here before any lookup runs.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        return new SettingsBinding((ScrollView) rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
