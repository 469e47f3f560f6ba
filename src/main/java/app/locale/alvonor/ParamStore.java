/*
 * Assembles the list of custom request parameters. loadCustomParams takes the models from
 * defaultParams(false) plus fifteen extra entries and overlays the selected flag and value saved
 * as JSON in default shared preferences. buildLabelMap maps parameter names to localized label
 * strings. The name string is the only key joining saved entries, models and labels, so renaming a
 * parameter in one place loses its saved state or its label. Nothing here writes preferences; the
 * saved list is read-only input.
 */
package app.locale.alvonor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.dramevik.idverify.android.R;

import app.ui.customparams.ParamModel;
import kotlin.Pair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A custom parameter store which holds the default settings for the
 * custom parameters.
 * <p>
 * The [loadCustomParams] method manages the list of all the possible
 * parameters which could be fetched using custom parameters
 */

public final class ParamStore {
    /**
     * Shared instance; loadCustomParams and defaultParams are static, so it is needed only for
     * buildLabelMap.
     */
    public static final ParamStore instance = new ParamStore();

    /**
     * Loads the custom parameters with a [ParamModel], applying the
     * selection and value saved in the preferences
     *
     * @param context current [Context]
     * @return a list of custom parameters
     */

    public static List<ParamModel> loadCustomParams(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // An absent key gives null, which Gson.fromJson turns into a null list, so the loop below
        // leaves every model at its default.
        String customParamsJson = sharedPreferences.getString("req_custom_params", null);
        // The TypeToken subclass carries ArrayList<ParamModel> past erasure, so Gson builds
        // ParamModel elements rather than generic maps.
        Type listType = new ParamListToken().getType();
        // The cast relies on Gson producing an ArrayList for this TypeToken.
        List<ParamModel> savedModels = (ArrayList<ParamModel>) gson.fromJson(customParamsJson, listType);
        // Starts from defaultParams(false) and passes fifteen more models, all with false as third
        // argument, through the nested calls. Across the 19 defaults and these 15, the fourth
        // arguments cover 0 through 33 exactly once; for example weight takes 19, between height
        // at 18 and eye_color at 20.
        List<ParamModel> models = q5.t.i.f.Y0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(
                q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(
                q5.t.i.f.A0(q5.t.i.f.A0(q5.t.i.f.A0(kotlin.collections.CollectionsKt.toList(defaultParams(false)),
                new ParamModel("issuing_country", 0, false, 24, 2)),
                new ParamModel("portrait_capture_date", 0, false, 27, 2)),
                new ParamModel("name_nat_char", 0, false, 31, 2)),
                new ParamModel("issuing_authority", 0, false, 25, 2)),
                new ParamModel("weight", 0, false, 19, 2)),
                new ParamModel("age_birth_year", 0, false, 13, 2)),
                new ParamModel("hair_color", 0, false, 21, 2)),
                new ParamModel("birthplace", 0, false, 23, 2)),
                new ParamModel("nationality", 0, false, 22, 2)),
                new ParamModel("administrative_number", 0, false, 15, 2)),
                new ParamModel("mgmt_nextupdate", 0, false, 29, 2)),
                new ParamModel("mgmt_validity", 0, false, 30, 2)),
                new ParamModel("issuing_jurisdiction", 0, false, 26, 2)),
                new ParamModel("family_name_national_character", 0, false, 32, 2)),
                new ParamModel("given_name_national_character", 0, false, 33, 2)));

        // Saved state is overlaid by name: for each model, every saved entry with the same name
        // copies its selected and value, so with duplicate names the last one in the saved list
        // wins. Saved names that match no model are ignored.
        for (ParamModel current : models) {
            if (savedModels == null) {
                continue;
            }
            for (ParamModel saved : savedModels) {
                if (current.name.equals(saved.name)) {
                    current.selected = saved.selected;
                    current.value = saved.value;
                }
            }
        }
        // Loaded values are not written back here; the stored preference stays as it was.
        return models;
    }

    /**
     * Fetches and builds a map of parameter name => label.
     *
     * @param context current [Context]
     */

    public final HashMap<String, String> buildLabelMap(Context context) {
        // Each label is fetched through context.getString, so it follows the Context's current
        // language. Positions 1 and 2 both hold RealID with the same label. The trailing numbers
        // are array positions, not the fourth ParamModel arguments: age_birth_year sits at 14 here
        // but takes 13 in loadCustomParams. biometric_template_xx and online_token_xxxx have
        // labels but no model in this class.
        Pair[] pairs = new Pair[]{new Pair<>("portrait", context.getString(R.string.txt_portrait)),//0
                new Pair<>("RealID", context.getString(R.string.txt_real_id)),//1
                new Pair<>("RealID", context.getString(R.string.txt_real_id)),//2
                new Pair<>("given_name", context.getString(R.string.txt_first_name)),//3
                new Pair<>("family_name", context.getString(R.string.txt_last_name)),//4
                new Pair<>("resident_address", context.getString(R.string.txt_street_address)),//5
                new Pair<>("resident_city", context.getString(R.string.txt_city)),//6
                new Pair<>("resident_state", context.getString(R.string.txt_state)),//7
                new Pair<>("resident_postal_code", context.getString(R.string.txt_postal_code)),//8
                new Pair<>("birthdate", context.getString(R.string.txt_birth_date)),//9
                new Pair<>("issue_date", context.getString(R.string.txt_issue_date)),//10
                new Pair<>("expiry_date", context.getString(R.string.txt_expiry_date)),//11
                new Pair<>("age_over_NN", context.getString(R.string.txt_age_verification_nn)),//12
                new Pair<>("age_in_years", context.getString(R.string.txt_age_in_years)),//13
                new Pair<>("age_birth_year", context.getString(R.string.txt_birth_year)),//14
                new Pair<>("document_number", context.getString(R.string.txt_license_number)),//15
                new Pair<>("administrative_number", context.getString(R.string.txt_administrative_number)),//16
                new Pair<>("driving_privileges", context.getString(R.string.txt_driving_privileges)),//17
                new Pair<>("gender", context.getString(R.string.txt_gender)),//18
                new Pair<>("height", context.getString(R.string.txt_height)),//19
                new Pair<>("weight", context.getString(R.string.txt_weight)),//20
                new Pair<>("eye_color", context.getString(R.string.txt_eye_color)),//21
                new Pair<>("hair_color", context.getString(R.string.txt_hair_color)),//22
                new Pair<>("nationality", context.getString(R.string.txt_nationality)),//23
                new Pair<>("birthplace", context.getString(R.string.txt_birth_place)),//24
                new Pair<>("issuing_country", context.getString(R.string.txt_issuing_country)),//25
                new Pair<>("issuing_authority", context.getString(R.string.txt_issuing_authority)),//26
                new Pair<>("issuing_jurisdiction", context.getString(R.string.txt_issuing_jurisdiction)),//27
                new Pair<>("portrait_capture_date", context.getString(R.string.txt_portrait_time_stamp)),//28
                new Pair<>("biometric_template_xx", context.getString(R.string.txt_biometric_template)),//29
                new Pair<>("mgmt_lastupdate", context.getString(R.string.txt_last_updated_timestamp)),//30
                new Pair<>("mgmt_nextupdate", context.getString(R.string.txt_next_updated_timestamp)),//31
                new Pair<>("mgmt_validity", context.getString(R.string.txt_validity_date)),//32
                new Pair<>("online_token_xxxx", context.getString(R.string.txt_online_token)),//33
                new Pair<>("name_nat_char", context.getString(R.string.txt_full_name_utf)),//34
                new Pair<>("family_name_national_character", context.getString(R.string.txt_family_name_national_character)),//35
                new Pair<>("given_name_national_character", context.getString(R.string.txt_given_name_national_character))};//36
        // 37 equals the number of pairs built above.
        HashMap<String, String> map = new HashMap<>(p.a.a.b.g.j.b1(37));
        // The call's return value is ignored; map itself is returned.
        p.a.a.b.g.j.k1(map, pairs);
        return map;
    }

    /**
     * Fetches the default custom parameters list
     *
     * @param isCloudDeployment boolean if false then the optional parameters are not selected
     */

    public static List<ParamModel> defaultParams(boolean isCloudDeployment) {
        // Nineteen models in a fixed order. portrait, given_name and family_name always get true
        // as third argument, and the other sixteen take isCloudDeployment, so with false only
        // those three carry true. age_over_NN is the only one built with four arguments, carrying
        // 21 as its second.
        return p.a.a.b.g.j.W0(new ParamModel[]{new ParamModel("portrait", 0, true, 0, 2),
                new ParamModel("RealID", 0, isCloudDeployment, 1, 2),
                new ParamModel("given_name", 0, true, 2, 2),
                new ParamModel("family_name", 0, true, 3, 2),
                new ParamModel("resident_address", 0, isCloudDeployment, 4, 2),
                new ParamModel("resident_city", 0, isCloudDeployment, 5, 2),
                new ParamModel("resident_state", 0, isCloudDeployment, 6, 2),
                new ParamModel("resident_postal_code", 0, isCloudDeployment, 7, 2),
                new ParamModel("birthdate", 0, isCloudDeployment, 8, 2),
                new ParamModel("issue_date", 0, isCloudDeployment, 9, 2),
                new ParamModel("expiry_date", 0, isCloudDeployment, 10, 2),
                new ParamModel("age_over_NN", 21, isCloudDeployment, 11),
                new ParamModel("age_in_years", 0, isCloudDeployment, 12, 2),
                new ParamModel("document_number", 0, isCloudDeployment, 14, 2),
                new ParamModel("driving_privileges", 0, isCloudDeployment, 16, 2),
                new ParamModel("gender", 0, isCloudDeployment, 17, 2),
                new ParamModel("height", 0, isCloudDeployment, 18, 2),
                new ParamModel("eye_color", 0, isCloudDeployment, 20, 2),
                new ParamModel("mgmt_lastupdate", 0, isCloudDeployment, 28, 2)});
    }

}
